/*
 * Shows the payment screen: it inflates its layout, keeps itself as the context and installs a
 * toolbar titled "Payment" as the action bar. Its fields hold a default amount, an empty
 * transaction id and hash key, and sample contact values, which onCreate does not read.
 */
package demo.f1coders.schoolbell.Activity;

import android.content.Context;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import demo.f1coders.schoolbell.R;

public class Payment extends AppCompatActivity {

    Context context;
    String StatusSuccess="",Submissionidfromserver="";
    String newshearfeeid,newshearplanid,newshearplanName,newshearflag;

    public static final String TAG = "PayUMoneySDK Sample";

    String booking_amount = "100.0";
    String transaction_id = "";
    String hashKey = "";

    /**
     * These are static, so every instance of this screen shares one copy of each value.
     */
    public static String name = "sample";
    public static String email = "sample123@mail.example";
    public static String phone = "5550100000";

    /**
     * Starts empty and is shared across instances because it is static.
     */
    public static String payment_status = "";






    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_payumoney);
        context = this;

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);

        toolbar.setTitle("Payment");

        setSupportActionBar(toolbar);


    }




}
