/*
 * Binds UserModel rows to the item_user_list layout: fillData writes the nickname and wires the
 * sound icon so that a tap reports that icon and the row position to an optional
 * OnPlaySoundListener, which handles the playing.
 */
package com.belnorex.michun.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bingoogolapple.androidcommon.adapter.BGARecyclerViewAdapter;

import com.belnorex.michun.R;
import com.belnorex.michun.activity.BaseActivity;
import com.belnorex.michun.model.UserModel;

/**
 * 首页用户列表
 */
public class UserListAdapter extends BGARecyclerViewAdapter<UserModel> {
    /**
     * Null until setOnPlaySoundListener is called; taps on a sound icon do nothing while it is
     * null.
     */
    private OnPlaySoundListener onPlaySoundListener;

    public interface OnPlaySoundListener {
        void playSound(ImageView imageView, int position);
    }

    public UserListAdapter(RecyclerView recyclerView, BaseActivity activity) {
        super(recyclerView, R.layout.item_user_list);
    }

    public void setOnPlaySoundListener(OnPlaySoundListener onPlaySoundListener) {
        this.onPlaySoundListener = onPlaySoundListener;
    }

    @Override
    protected void fillData(View itemView, final int position, UserModel model) {
        ((TextView) itemView.findViewById(R.id.tv_nick)).setText(model.getNick());
        final ImageView sound = (ImageView) itemView.findViewById(R.id.iv_sound);
        // A new listener is set on every bind, so a recycled row view reports its current position
        // and not an old one.
        sound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onPlaySoundListener != null) {
                    // Passes the tapped row's own icon so the listener can act on that view.
                    onPlaySoundListener.playSound(sound, position);
                }
            }
        });
    }
}
