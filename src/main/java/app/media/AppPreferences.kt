/*
 * Opens the private SharedPreferences file "my_app_prefs" once, when the object is constructed;
 * the companion object has no members.
 */
package app.media

import android.content.Context
import android.content.SharedPreferences

class AppPreferences(context: Context) {

    val sharedPreferences: SharedPreferences = context
        .getSharedPreferences("my_app_prefs", Context.MODE_PRIVATE)

    companion object
}
