/*
 * Stand-in for xldutils' AbsBottomDialogFragment (cn.sinata.xldutils, not served): a bottom sheet
 * whose data-bound layout is getLayoutResId; initialize runs once its view is made.
 */
package cn.sinata.xldutils.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentManager;

import cn.sinata.xldutils.contract.BaseContract;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public abstract class AbsBottomDialogFragment extends BottomSheetDialogFragment {
    protected ViewDataBinding rootDataBinding;
    protected Activity activity;

    public abstract int getLayoutResId();

    protected abstract BaseContract.BasePresenter initPresenter();

    protected abstract void initialize();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        activity = getActivity();
        rootDataBinding = DataBindingUtil.inflate(inflater, getLayoutResId(), container, false);
        return rootDataBinding.getRoot();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initialize();
    }

    public void show(FragmentManager manager) {
        show(manager, getClass().getSimpleName());
    }
}
