// Stand-in for the customer-service SDK's entry: opens its chat screen (CustomerServiceActivity) and sends nothing out.
package com.qiyukf.unicorn.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class CustomerService {
    public static final String EXTRA_TITLE = "title";
    public static final String EXTRA_SOURCE = "source";

    private CustomerService() {
    }

    public static void open(Context context, String title, String source) {
        Intent intent = new Intent(context, CustomerServiceActivity.class);
        intent.putExtra(EXTRA_TITLE, title);
        intent.putExtra(EXTRA_SOURCE, source);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
