package com.fenrinex.rycxapp.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Base of the booking forms: the context is there before the view is made, and lazyLoad runs each
 * time the form is shown once its view exists.
 */
public abstract class BaseFragment extends Fragment {

    protected Context context;
    private boolean viewCreated;

    protected abstract void lazyLoad();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        loadIfShown();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        loadIfShown();
    }

    @Override
    public void onDestroyView() {
        viewCreated = false;
        super.onDestroyView();
    }

    private void loadIfShown() {
        if (viewCreated && getUserVisibleHint()) {
            lazyLoad();
        }
    }
}
