/*
 * Drives the focus feed. It loads pages from DataManager into the view's list, keeps the paging
 * cursor (pageIndex and checkId), and controls playback of recorded-audio items through a bound
 * AudioPlayService. Attaching binds the service and registers on the Otto bus; detaching resets
 * the current track, unbinds and unregisters. A row click reaches onClick, which records the track
 * and sends an init, pause or play command to the service. MediaInfo events for that track are
 * then stored on the item and trigger a rebind of the whole list.
 */
package com.app.pinealgland.ui.find.focus;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.support.annotation.NonNull;

import com.app.pinealgland.R;
import com.app.pinealgland.data.DataManager;
import com.app.pinealgland.data.entity.BusEvent;
import com.app.pinealgland.data.entity.FocusBean;
import com.app.pinealgland.data.entity.FocusRecordAudioBean;
import com.app.pinealgland.data.service.AudioPlayService;
import com.app.pinealgland.ui.base.core.BasePresenter;
import com.app.pinealgland.ui.base.widgets.pull.PullRecyclerExtends;
import com.app.pinealgland.ui.find.recommend.packagelist.PackageActivityPresenter;
import com.base.pinealagland.util.NumberUtils;
import com.squareup.otto.Bus;
import com.squareup.otto.Subscribe;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

import rx.functions.Action1;

public class FocusFragmentPresenter extends BasePresenter<FocusView> implements PullRecyclerExtends.PullRecyclerRefreshListener {

    private Activity activity;

    /**
     * Next page to request. Reset to 1 on a full refresh, advanced on every request and moved back
     * when the request fails.
     */
    private int pageIndex = 1;

    /**
     * Cursor sent with each page request. It is "0" on a full refresh, then replaced by the
     * response's curCheckId.
     */
    private String checkId;

    /**
     * Public because FocusFragment passes it to several row binders.
     */
    public DataManager mDataManager;
    private Bus eventBus;
    private AudioPlayService audioService;
    private boolean serviceBound = false;
    /**
     * The item whose playback status is tracked. Only MediaInfo events carrying its id update it.
     */
    private FocusRecordAudioBean currentAudio;

    /**
     * Stays -1 until the first click. It is also the id handed to resetPlayer, so it names the
     * track that gets reset.
     */
    private long currentTrackId = -1;

    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            AudioPlayService.LocalBinder binder = (AudioPlayService.LocalBinder) service;
            audioService = binder.getService();
            // serviceBound is already set when binding starts, so detaching earlier still unbinds.
            serviceBound = true;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
            audioService = null;
        }
    };

    @Inject public FocusFragmentPresenter(Activity activity, DataManager dataManager,  Bus bus) {
        this.activity = activity;
        this.mDataManager = dataManager;
        this.eventBus = bus;
    }

    @Override
    public void onAttachView(FocusView mvpView) {
        Intent serviceIntent = AudioPlayService.getBindIntent(activity);
        // bindService's return value is stored here, so serviceBound can be true before
        // onServiceConnected has delivered audioService.
        serviceBound = activity.bindService(serviceIntent, serviceConnection, Context.BIND_AUTO_CREATE);

        // Registers the @Subscribe method onReceivedBoradcast for MediaInfo events.
        eventBus.register(this);
    }

    @Override
    public void onDetachView() {
        detachService();
        if (eventBus!=null){
            eventBus.unregister(this);
        }
    }

    /**
     * detach audio playing service
     */
    public void detachService() {
        // Unbinds whenever a binding was made. The current track is reset first, while the
        // service is still bound.
        if (serviceBound) {
            // audioService is still null if the connection never completed. The unbind below runs
            // either way.
            if (audioService != null) {
                audioService.resetPlayer(currentTrackId);
            }
            activity.unbindService(serviceConnection);
            serviceBound = false;
        }
    }

    /**
     * 数据刷新之后重置player
     * */
    public void resetPlayer(){
        if (audioService!=null){
            audioService.resetPlayer(currentTrackId);
        }
    }

    @Override
    public void onRefresh(final int refreshType) {
        // A refreshType of 1 is a full reload. Any other value loads the next page with the stored
        // pageIndex and checkId.
        if (1== refreshType){
            pageIndex=1;
            checkId="0";
            /**
             * 数据刷新之后重置player
             * */
            resetPlayer();
        }
        // Post-increment: the request uses the current page and the field moves ahead at once.
        // Example: a full refresh sends page 1 and leaves pageIndex at 2, so a following load-more
        // sends page 2.
        addToSubscriptions(mDataManager.getFocusList(pageIndex++,checkId)
                .subscribe(new Action1<JSONObject>() {
                               @Override
                               public void call(JSONObject jsonObject) {
                                   // Posted on the greenrobot EventBus default instance, not on
                                   // the injected Otto bus.
                                   EventBus.getDefault().post(new BusEvent.CommonAction(
                                           "com.app.pinealgland.ui.find.FindFragment.ACTION_HIDE_RED"
                                   ));
                                   FocusFragmentPresenter.this.getMvpView().getRecyclerView().onRefreshCompleted();
                                   JSONObject data = jsonObject.optJSONObject("data");
                                   if (data != null) {
                                       List<FocusBean> demoBeenList = FocusParser.parseList(data.optJSONArray("dataList"));
                                       // The new cursor is stored before the list is touched and
                                       // is sent with the next request.
                                       checkId = data.optString("curCheckId");
                                       // Old rows are cleared only on a full refresh that returned
                                       // items, so an empty refresh keeps what was shown. showTip
                                       // is then called with null.
                                       if (1==refreshType&&!PackageActivityPresenter.isEmpty(demoBeenList)){
                                           FocusFragmentPresenter.this.getMvpView().getRecyclerView().dataSet.clear();
                                           FocusFragmentPresenter.this.getMvpView().showTip(null);
                                       }
                                       FocusFragmentPresenter.this.getMvpView().getRecyclerView().dataSet.addAll(demoBeenList);
                                       updateEmptyState();
                                       // An empty page turns load-more off. Any non-empty page
                                       // turns it back on.
                                       if (PackageActivityPresenter.isEmpty(demoBeenList)) {
                                           FocusFragmentPresenter.this.getMvpView().getRecyclerView().enableLoadMore(false);
                                       } else {
                                           FocusFragmentPresenter.this.getMvpView().getRecyclerView().enableLoadMore(true);
                                       }
                                   }
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                // Undoes the post-increment so the next attempt asks for the same
                                // page. Example: a failed request for page 3 leaves pageIndex at 3
                                // instead of 4.
                                pageIndex--;
                                FocusFragmentPresenter.this.getMvpView().getRecyclerView().onRefreshCompleted();
                                updateEmptyState();
                                throwable.printStackTrace();
                            }
                        })
        );
    }

    private void updateEmptyState() {
        // Always rebinds the whole list first. The error layout with its reconnect view is set
        // only when no rows remain.
        getMvpView().getRecyclerView().adapter.notifyDataSetChanged();
        if (getMvpView().getRecyclerView().dataSet == null || getMvpView().getRecyclerView().dataSet.size() == 0)
            getMvpView().getRecyclerView().setEmptyDataArea(R.layout.error_data_layout, R.id.reconnect_tv);
    }

    public void onClick(@NonNull FocusRecordAudioBean audio) {
        // The id is recorded before the service check, so even a click made before binding
        // completes changes which track resetPlayer targets.
        currentTrackId = NumberUtils.parseTrackId(audio.getId());
        if (audioService == null)return;
        // mark the previously selected audio as completed
        if (currentAudio != null && currentAudio != audio) {
            // Nothing is marked when the same object is clicked again or when the old item never
            // received a MediaInfo.
            BusEvent.MediaInfo info = currentAudio.getLocalMediaInfo();
            if (info != null) {
                info.setMediaStatus(AudioPlayService.MediaStatus.MEDIA_PLAYER_STATUS_COMPLETE);
            }
        }
        currentAudio = audio;
        if (audio.getLocalMediaInfo() == null){
            // init player
            audioService.initPlayer(audio.getVoiceUrl(),currentTrackId);
        }else {
            // handle action
            switch (audio.getLocalMediaInfo().getMediaStatus()) {
                // PREPARE pauses and PAUSE resumes through play. UNDEFINED, ERROR, COMPLETE and
                // STOP start over through initPlayer. Any status not listed leaves the player
                // alone.
                case MEDIA_PLAYER_STATUS_UNDEFINED:
                    audioService.initPlayer(audio.getVoiceUrl(), currentTrackId);
                    break;
                case MEDIA_PLAYER_STATUS_PREPARE:
                    audioService.pausePlayer();
                    break;
                case MEDIA_PLAYER_STATUS_PAUSE:
                    audioService.play(audio.getVoiceUrl());
                    break;
                case MEDIA_PLAYER_STATUS_ERROR:
                    audioService.initPlayer(audio.getVoiceUrl(), currentTrackId);
                    break;
                case MEDIA_PLAYER_STATUS_COMPLETE:
                    audioService.initPlayer(audio.getVoiceUrl(), currentTrackId);
                    break;
                case MEDIA_PLAYER_STATUS_STOP:
                    audioService.initPlayer(audio.getVoiceUrl(), currentTrackId);
                    break;
            }
        }
    }

    @Subscribe
    public void onReceivedBoradcast(BusEvent.MediaInfo info) {
        // Events for other tracks are dropped. A match stores the whole MediaInfo on the current
        // item and rebinds every row.
        if (isCurrentTrack(info)) {
            currentAudio.setLocalMediaInfo(info);
            getMvpView().getRecyclerView().adapter.notifyDataSetChanged();
        }
    }

    private boolean isCurrentTrack(BusEvent.MediaInfo info) {
        // Both sides are compared as parsed track ids, using the same parsing as currentTrackId in
        // onClick.
        return currentAudio != null && NumberUtils.parseTrackId(currentAudio.getId()) == info.getTrackID();
    }
}
