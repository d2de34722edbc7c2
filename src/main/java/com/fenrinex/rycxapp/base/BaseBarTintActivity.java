package com.fenrinex.rycxapp.base;

import android.content.Context;
import android.os.Bundle;

/**
 * Base of the screens: sets the layout that the subclass names before it looks up its views.
 */
public abstract class BaseBarTintActivity extends BaseActivity {

    /** The current screen, set by the subclasses that read it. */
    protected static Context context;

    protected abstract int getLayoutResId();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutResId());
    }
}
