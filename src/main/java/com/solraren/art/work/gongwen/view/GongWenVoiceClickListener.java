/*
 * Plays one voice item from an adapter-backed list, then walks forward to auto-play the next item
 * the current user has not heard. A click stops any other listener that RecordVoiceManager holds
 * as current and is playing, then registers this one. It then plays the local recording of an own
 * message with no id, or downloads the audio by id first. Starting playback marks the item read
 * locally, refreshes the fragment's unread count and reports the read to the server. Completion
 * releases the player and moves entity and position on, so one listener serves a whole run of
 * items.
 */
package com.solraren.art.work.gongwen.view;

import android.content.Context;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.widget.BaseAdapter;

import androidx.fragment.app.Fragment;

import com.solraren.app.SpUtil;
import com.solraren.art.chatxiaoxi.manager.RecordVoiceManager;
import com.solraren.art.commonmodule.model.BaseEntity;
import com.solraren.art.work.gongwen.model.VoiceRecordEntity;
import com.solraren.art.work.gongwen.view.fragment.GongWenDetailYuYinQianPiFragment;
import com.solraren.util.PathUtil;
import com.solraren.util.ServerApi;
import com.solraren.util.Utils;
import com.solraren.util.retrofit.BaseJsDownloadListener;
import com.solraren.util.retrofit.DownLoadUtils;
import com.lib.saitronlib.log.Logger;
import com.okhttp.ApiException;
import com.okhttp.ResponseTransformer;
import com.okhttp.RetrofitManager;
import com.okhttp.SchedulerProvider;

import java.io.File;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class GongWenVoiceClickListener implements View.OnClickListener {

    // 语音消息
    private VoiceRecordEntity entity;
    /**
     * Adapter index of entity. getNextVoiceAndPlay advances both together, so after a completion
     * they point at a later item than the one this listener was built for.
     */
    private  int position;
    private final BaseAdapter adapter;
    private final Context mContext;
    private final Fragment mFragment;
    private final String TAG =GongWenVoiceClickListener.class.getName();
    /**
     * A new player is made for each playVoice call. It becomes null after completion or a failed
     * prepare, and stopPlayVoice tests it before stopping.
     */
    MediaPlayer     mediaPlayer = null;
    /**
     * Other listeners read this in playNextVoice to decide whether they must stop this one first.
     */
    public boolean isPlaying = false;

    public GongWenVoiceClickListener(VoiceRecordEntity entity, int position, BaseAdapter adapter,Context context,Fragment fragment) {
        this.entity=entity;
        this.position=position;
        this.adapter = adapter;
        this.mContext = context;
        this.mFragment = fragment;
    }

    /**
     * Returns the entity now being played; playNextVoice compares it by reference to tell whether
     * the same item was clicked again.
     */
    public BaseEntity getEntity() {
        return entity;
    }
    public void stopPlayVoice(){

        try {
            entity.playing=false;

            if(mediaPlayer!=null){
                //停止播放
                mediaPlayer.stop();
                //释放资源
                mediaPlayer.release();
            }
            isPlaying=false;
            adapter.notifyDataSetChanged();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Compares the entity's sender id with the logged-in user's id. TextUtils.equals also treats
     * two nulls as equal.
     */
    private boolean isCurrentUserSend() {
        return TextUtils.equals(entity.getUserid(), SpUtil.getinstance(mContext).getUserId());
    }

    /**
     * 播放语音
     *
     * @param filePath
     */
    public void playVoice(String filePath) {
        // A missing file returns quietly, leaving isPlaying false and the player untouched.
        if (!new File(filePath).exists()) {
            return;
        }
         mediaPlayer = new MediaPlayer();

        try {
            mediaPlayer.setDataSource(filePath);
            mediaPlayer.prepare();
            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer player) {
                    entity.playing = false;
                    mediaPlayer.release();
                    // Nulling the player before stopPlayVoice makes that call skip stop and
                    // release on an already released player; it then only resets flags and
                    // refreshes the adapter.
                    mediaPlayer = null;
                    stopPlayVoice();
                    getNextVoiceAndPlay();

                }
            });
            isPlaying = true;
            mediaPlayer.start();

            // Read bookkeeping runs only after start succeeds: first the local reader ids, then
            // the fragment's unread counter, then the server.
            noticeVoiceReaded();
            ((GongWenDetailYuYinQianPiFragment)mFragment).refreshYuYinQianPiIbUnreadCount();
            setVoiceStateReaded();
        } catch (Exception e) {
            e.printStackTrace();
            // Releases the player only when the failure came before playback started, as in
            // setDataSource or prepare.
            if (!isPlaying && mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }

    }

    private void getNextVoiceAndPlay() {
        // At position 2 of 5 items, items 3 and 4 are checked in turn. If both list the user as a
        // reader, position ends at 5 and nothing plays. Each skipped item adds one recursive call.
        position += 1;
        if (position <= adapter.getCount() - 1) {
            String currentUserId = SpUtil.getinstance(mContext).getUserId();
            entity = (VoiceRecordEntity) adapter.getItem(position);

            // Skips items whose comma-separated reader ids already include the current user id.
            if (!TextUtils.isEmpty(entity.getReaderid()) && Arrays.asList(entity.getReaderid().split(",")).contains(currentUserId)) {
                getNextVoiceAndPlay();
            } else {
                playNextVoice();
            }

        }
    }

    private void playNextVoice() {
        // Set before the stop check. If the clicked item is the one playing, stopPlayVoice on the
        // other listener clears this same flag again.
        entity.playing = true;
        // stop currently playing voice
        View.OnClickListener currentClickListener = RecordVoiceManager.getInstance().getListener();
        if (currentClickListener instanceof GongWenVoiceClickListener) {
            GongWenVoiceClickListener currentListener = (GongWenVoiceClickListener) currentClickListener;
            if (currentListener.isPlaying) {
                currentListener.stopPlayVoice();
                // 如果要停止的语音和要播放的语音是同一条的话就停止 反之就播放(这里指的是网络消息语音)
                if (getEntity() == currentListener.getEntity()) {
                    return;
                }
            }
        }
        // Registering here makes this the listener that downloadVoice checks on success, so a
        // download that finishes after another click does not play.
        RecordVoiceManager.getInstance().putListener(this);
        if (isCurrentUserSend()) {
            // An own message with no id plays from its local voiceFile, and plays nothing if that
            // file is null too. Every other case downloads by id first.
            if (entity.getId() == null || TextUtils.isEmpty(entity.getId())) {
                if (entity.getVoiceFile() != null) {
                    playVoice(entity.getVoiceFile().getPath());
                }
            } else {
                downloadVoice();
            }
        } else {
            downloadVoice();
        }
    }
    private void setVoiceStateReaded(){
        // Reports the read for every played item, including the user's own. The response and any
        // error are ignored.
        RetrofitManager.getInstance().getRetrofit().create(ServerApi.class)
                .updateVoiceReadedState(SpUtil.getinstance(mContext).getUserId(), entity.getId())
                .compose(ResponseTransformer.handleResult())
                .compose(SchedulerProvider.getInstance().applySchedulers())
                .subscribe(s -> {
                }, throwable -> {
                    if (throwable instanceof ApiException) {
                        ApiException exception = (ApiException) throwable;
                    }
                });
    }

    private void noticeVoiceReaded() {
        try {
            // Reader ids change only for others' messages, but the adapter is refreshed either
            // way. For example, "u1,u2" with user u3 becomes "u1,u2,u3", while user u2 leaves it
            // unchanged because the split compares whole ids.
            if (!isCurrentUserSend()) {
                String readeridNew = entity.getReaderid();
                String userId = SpUtil.getinstance(mContext).getUserId();
                // The reader ids are comma-separated, as the server sends them; the id is added once.
                if (TextUtils.isEmpty(readeridNew)) {
                    readeridNew = userId;
                } else if (!Arrays.asList(readeridNew.split(",")).contains(userId)) {
                    readeridNew += "," + userId;
                }
                entity.setReaderid(readeridNew);
            }

            adapter.notifyDataSetChanged();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        playNextVoice();

    }

    private void downloadVoice() {
        // The target file is named by the entity name inside the voice directory, so items with
        // the same name share one path.
        File file = new File(PathUtil.getInstance().getVoicePath(), entity.getName());
        Map<String, String> map = new HashMap<>();
        map.put("id", entity.getId());
        DownLoadUtils.downloadFile(map, file, new BaseJsDownloadListener() {
            @Override
            public void onStartDownload(long length) {
                Logger.d( TAG,"startDownLoad");
            }

            @Override
            public void onProgress(int p) {

            }

            @Override
            public void onFail(String errorInfo) {
                Logger.d( TAG,"downloadfail:"+errorInfo);

            }
        }, "api/downloadVoiceAcce.api", t -> {
            // Plays only if this listener is still the current one and a regular file exists
            // after the download.
            if (RecordVoiceManager.getInstance().getListener() == this && file.exists() && file.isFile()) {
                playVoice(file.getPath());
            }
        }, throwable -> {
            // API errors show the server's message, and any other failure shows the throwable's
            // text; onFail above only logs.
            if (throwable instanceof ApiException) {
                ApiException exception = (ApiException) throwable;
                Utils.showToast(mContext, exception.getDisplayMessage());
            } else {
                Utils.showToast(mContext, throwable.toString());
            }
        });
    }
}
