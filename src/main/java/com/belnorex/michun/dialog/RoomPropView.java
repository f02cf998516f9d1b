/*
 * Shows a five-column grid of room props, where each cell stands for an index into the parallel
 * icons and names arrays. The constructor inflates the layout into this LinearLayout, binds the
 * grid view, and then builds the grid. Binding has to come before initGrid, because initGrid reads
 * recyclerView_grid, which is null until ButterKnife sets it.
 */
package com.belnorex.michun.dialog;

import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.belnorex.michun.R;
import com.belnorex.michun.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class RoomPropView extends LinearLayout {


    // prop icons, same order as names
    final int[] icons = {
            2130837945, 2130837947, 2130837949, 2130837946, 2130837948
    };

    final String[] names = {"警灯", "骰子", "猜拳", "壹与菊花", "抽签"};

    @Bind(R.id.recyclerView_grid)
    RecyclerView recyclerView_grid;


    i owner;
    BaseActivity activity;


    public RoomPropView(i dialog) {
        super(dialog.d());

        this.owner = dialog;
        this.activity = dialog.d();
        LayoutInflater.from(activity).inflate(2130968748, this);
        ButterKnife.bind(this, this);
        initGrid();


    }


    private void initGrid() {
        // Five columns and five props put every prop on a single row, for example indices 0 to 4
        // in columns 0 to 4.
        GridLayoutManager layout = new GridLayoutManager(activity, 5);
        recyclerView_grid.setLayoutManager(layout);
        final s adapter = new s(this, recyclerView_grid);

        // adapter items are the indices into icons/names
        List<Integer> data = new ArrayList<>();
        // For the five icons this yields the list [0, 1, 2, 3, 4].
        for (int i = 0; i < icons.length; i++) {
            data.add(new Integer(i));
        }

        recyclerView_grid.setAdapter(adapter);
        adapter.c(data);

        adapter.a(new r(this));
    }


    public BaseActivity getActivity() {
        return activity;
    }
}
