package s9;

import kotlin.collections.CollectionsKt;
import kotlin.sequences.Sequence;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.Iterator;

public final class s_2 implements Sequence {
    public final Sequence a;
    public final Comparator b;

    public s_2(Sequence sequence, Comparator comparator) {
        this.a = sequence;
        this.b = comparator;
    }

    @Override
    public final Iterator iterator() {
        // Each iterator() call copies the whole source into a new list, hands it with the
        // comparator to sortWith, then iterates it. An endless source never returns.
        ArrayList list = new ArrayList<>();
        Iterator it = this.a.iterator();
        while (it.hasNext()) {
            list.add(it.next());
        }
        CollectionsKt.sortWith(list, this.b);
        return list.iterator();
    }
}
