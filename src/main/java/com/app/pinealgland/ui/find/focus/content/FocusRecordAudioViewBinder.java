/*
 * Binds voice-note entries in the followed feed: text, duration and a play button whose icon
 * reflects the entry's local playback state. Playback is not handled here; taps go to
 * FocusFragmentPresenter, and the icon changes only when the item is bound again.
 */
package com.app.pinealgland.ui.find.focus.content;

import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.pinealgland.R;
import com.app.pinealgland.data.entity.FocusRecordAudioBean;
import com.app.pinealgland.data.service.AudioPlayService;
import com.app.pinealgland.ui.find.focus.FocusFragmentPresenter;

/**
 * 关注动态里的语音：文字、时长和播放按钮，点击由 FocusFragmentPresenter 播放 / 暂停。
 */
public class FocusRecordAudioViewBinder extends FocusViewBinder<FocusRecordAudioBean, FocusRecordAudioViewBinder.ViewHolder> {

    /**
     * Receives every play-button tap together with the tapped bean.
     */
    private final FocusFragmentPresenter presenter;

    public FocusRecordAudioViewBinder(FocusFragmentPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    protected ContentHolder createContentHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_focus_record_audio, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void bindContent(@NonNull ViewHolder holder, @NonNull final FocusRecordAudioBean bean) {
        holder.contentTv.setText(bean.getContent());
        // The duration is followed by a double-quote mark, e.g. 15 is shown as 15".
        holder.durationTv.setText(String.format("%s\"", bean.getDuration()));
        // The pause icon shows only when there is local media info in the PREPARE status; no info
        // or any other status shows the play icon.
        boolean playing = bean.getLocalMediaInfo() != null
                && bean.getLocalMediaInfo().getMediaStatus() == AudioPlayService.MediaStatus.MEDIA_PLAYER_STATUS_PREPARE;
        holder.playIv.setImageResource(playing ? R.drawable.icon_focus_audio_pause : R.drawable.icon_focus_audio_play);
        // The listener is set again on each bind so it always carries this row's bean.
        holder.playIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.onClick(bean);
            }
        });
    }

    static class ViewHolder extends ContentHolder {
                final TextView contentTv;
                final TextView durationTv;
                final ImageView playIv;

        ViewHolder(@NonNull View itemView) {
            super(itemView);
            contentTv = (TextView) itemView.findViewById(R.id.content_tv);
            durationTv = (TextView) itemView.findViewById(R.id.duration_tv);
            playIv = (ImageView) itemView.findViewById(R.id.play_iv);
        }
    }
}
