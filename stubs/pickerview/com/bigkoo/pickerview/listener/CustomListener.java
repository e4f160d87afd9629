// Stands in for the picker library's hook that receives the caller's own inflated picker layout.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
