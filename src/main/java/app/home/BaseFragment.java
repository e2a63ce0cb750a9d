/*
 * Gives fragments a fixed setup order. onCreateView returns whatever the subclass builds in
 * createContentView. Once that view exists, onViewCreated runs bindViews, then loadData, then
 * setupViews, and only then the framework's own onViewCreated. The three hooks are empty by
 * default, so a subclass overrides only the steps it needs.
 */
package app.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class BaseFragment extends Fragment {
    /**
     * Must return the fragment's root view; onCreateView passes it to the framework unchanged.
     */
    public abstract View createContentView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    public void bindViews() {
    }

    public void setupViews() {
    }

    public void loadData() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return createContentView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        // Views are bound before loadData because a subclass may use them while loading, as
        // DownloadedFragment does with its list.
        bindViews();
        loadData();
        setupViews();
        super.onViewCreated(view, savedInstanceState);
    }
}
