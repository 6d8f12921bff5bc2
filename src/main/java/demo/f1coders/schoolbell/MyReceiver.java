/*
 * Reads the "some_msg" extra that the messaging services put on their broadcasts and writes it to
 * standard output and the info log.
 */
package demo.f1coders.schoolbell;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class MyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        String msg_for_me = intent.getStringExtra("some_msg");
        System.out.println("*** In group chat activity resume method " + msg_for_me);
        Log.i("Navigation_Activity ", msg_for_me);

    }
}
