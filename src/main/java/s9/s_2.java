package s9;

import X8.y_2;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;

public final class s_2 implements i_2 {
    public final i_2 a;
    public final Comparator b;

    public s_2(i_2 sequence, Comparator comparator) {
        this.a = sequence;
        this.b = comparator;
    }

    @Override
    public final Iterator iterator() {
        // Each iterator() call copies the whole source into a new list, hands it with the
        // comparator to y_2.l, then iterates it. An endless source never returns.
        ArrayList list = new ArrayList<>();
        Iterator it = this.a.iterator();
        while (it.hasNext()) {
            list.add(it.next());
        }
        y_2.l(list, this.b);
        return list.iterator();
    }
}
