/*
 * Base activity: subclasses give the layout id and an init() that runs once views are bound, and
 * the binding is released on destroy.
 */
package com.elnora.ydp;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Sets the layout of getLayoutId(), binds its views, then calls init().
 */
public abstract class AppActivity extends AppCompatActivity {
    private Unbinder mUnbinder;

    protected abstract int getLayoutId();

    protected abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // After setContentView, since ButterKnife finds views in the set layout, and before
        // init(), which uses them.
        mUnbinder = ButterKnife.bind(this);
        init();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding clears the bound view fields so they no longer point into the destroyed
        // layout.
        mUnbinder.unbind();
    }
}
