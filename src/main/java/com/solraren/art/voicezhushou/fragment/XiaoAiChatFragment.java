/*
 * Runs a chat screen where the user talks to a voice assistant by typed text, suggested questions
 * or hold-to-talk recording. Setup is chained: onActivityCreated asks for runtime permissions,
 * then the suggestion list is loaded from a bundled JSON asset off the main thread. Back on the UI
 * thread, initziyuan creates the view models after a short delay and onPermissionChecked wires the
 * chat list, playback, text and voice controls. mState mirrors the input mode pushed into the
 * layout binding. Otto bus events remove a chat message and add a canned reply in its place.
 */
package com.solraren.art.voicezhushou.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.baidumtj.MtjEventManager;
import com.solraren.action.EventConstant;
import com.solraren.art.databinding.FragmentXiaoAiChatBinding;
import com.solraren.art.voicezhushou.activity.XiaoAiMainActivity;
import com.solraren.art.voicezhushou.chat.ChatViewModel;
import com.solraren.art.voicezhushou.chat.PlayerViewModel;
import com.solraren.art.voicezhushou.chat.RawMessage;
import com.solraren.art.voicezhushou.chat.VoiceViewModel;
import com.solraren.art.voicezhushou.chat.adapter.MessageListAdapter;
import com.solraren.art.voicezhushou.chat.adapter.VoiceModuleListAdapter;
import com.solraren.art.voicezhushou.common.PermissionChecker;
import com.solraren.art.voicezhushou.common.ScrollSpeedLinearLayoutManger;
import com.solraren.art.voicezhushou.model.ChatMessage;
import com.solraren.art.voicezhushou.model.QuestionSuggestion;
import com.solraren.art.voicezhushou.model.VoiceModule;
import com.solraren.bus.BusProvider;
import com.solraren.util.Utils;
import com.okhttp.SaitronThreadFactory;
import com.saitron.art.R;
import com.squareup.otto.Subscribe;
import com.tbruyelle.rxpermissions2.RxPermissions;

import dagger.android.support.AndroidSupportInjection;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import javax.inject.Inject;

public class XiaoAiChatFragment extends Fragment implements PermissionChecker {
    /**
     * Matches strings made only of whitespace, such as " \n"; doSend checks the empty string
     * separately with TextUtils.isEmpty, because the + needs at least one character.
     */
    public static final Pattern EMPTY_PATTERN = Pattern.compile("^\\s+$", Pattern.DOTALL);

    @Inject
    ViewModelProvider.Factory mViewModelFactory;

    /**
     * Created with no arguments, so it posts to the looper of the thread that builds the fragment;
     * the record runnable and its removal must go through this same handler.
     */
    private final Handler mAudioRecordHandler = new Handler();

    protected ChatViewModel mMessageModel;
    private MessageListAdapter mMsgAdapter;
    private VoiceViewModel mVoiceViewModel;

    protected FragmentXiaoAiChatBinding mChatBinding;
    protected List<ChatMessage> mInteractMessages;
    private int mState;
    private PlayerViewModel mPlayerViewModel;
    /**
     * Fires 500 ms after a press on the record button; it starts recording only if the button is
     * still held, so a quick tap never begins speech capture.
     */
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            if (mChatBinding.ivVoiceRecord.isPressed()) {
                mChatBinding.rippleLayout.startRippleAnimation();
                setInputState(4);
                mVoiceViewModel.startSpeak();
            }
        }
    };

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // If injection throws, the error is only printed and mViewModelFactory stays unset for the
        // later view-model lookups.
        try {
            AndroidSupportInjection.inject(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Paired with the unregister in onDestroyView, so each created view registers once on the
        // bus.
        BusProvider.getInstance().register(this);
        mChatBinding = DataBindingUtil.inflate(inflater,
                R.layout.fragment_xiao_ai_chat, container, false);
        return mChatBinding.getRoot();
    }

    @SuppressLint("CheckResult")
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The screen starts in the idle state (3) before any view model exists.
        setInputState(3);
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions
                .request(Manifest.permission.READ_PHONE_STATE, Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION)
                .subscribe(granted -> initQuestionSuggestion());
    }

    /**
     * Every init method run from onPermissionChecked reads these view models, so they must be
     * assigned here first. The chat model is scoped to the activity and the voice and player
     * models to this fragment.
     */
    private void initziyuan() {
        new Handler().postDelayed(() -> {
            mMessageModel = ViewModelProviders.of(getActivity(), mViewModelFactory).get(ChatViewModel.class);
            mVoiceViewModel = ViewModelProviders.of(this, mViewModelFactory).get(VoiceViewModel.class);
            mPlayerViewModel = ViewModelProviders.of(this, mViewModelFactory).get(PlayerViewModel.class);
            onPermissionChecked();
        }, 100);
    }

    protected void onPermissionChecked() {
        initChatView();
        initPlayControl();
        initTextAction();
        initVoiceAction();
    }

    private void initPlayControl() {
        mChatBinding.setPlayer(mPlayerViewModel);

        mPlayerViewModel.getPlayerTips().observe(this, this::showTips);
        mPlayerViewModel.getLiveError().observe(this, this::showTips);
        mPlayerViewModel.getPlayState().observe(this, state -> mChatBinding.setPlayState(state));
    }

    @Subscribe
    public void removeMsg(EventConstant eve) {
        // Event 110 and event 112 each remove the message at msgPosition and append a fixed reply;
        // a missing position defaults to 0.
        if (eve.getEventcode() == 110) {
            removeMsg("您的请假申请单已成功提交", eve.getmBundle().getInt("msgPosition", 0));
        } else if (eve.getEventcode() == 112) {
            removeMsg("已取消", eve.getmBundle().getInt("msgPosition", 0));
        }
    }

    private void removeMsg(String content, int item) {
        // A position of -1 means no message to remove. Any other value indexes mInteractMessages,
        // which is filled only once the list observer in initChatView has run.
        if (item != -1) {
            RawMessage msgEntity = mInteractMessages.get(item).getMessage();
            mMessageModel.removeMessage(msgEntity);
            mMessageModel.fakeAiUiResult(0, "fake.hello", "" + content);
        }
    }


    private void initChatView() {
        final ScrollSpeedLinearLayoutManger layoutManager = new ScrollSpeedLinearLayoutManger(getActivity());
        layoutManager.setSpeedSlow();
        // Stacking from the end keeps a short conversation pinned to the bottom, as chat views
        // usually do.
        layoutManager.setStackFromEnd(true);
        mChatBinding.chatList.setLayoutManager(layoutManager);
        mMsgAdapter = new MessageListAdapter(this, mMessageModel);
        mChatBinding.chatList.setAdapter(mMsgAdapter);
        mChatBinding.chatList.setClipChildren(true);
        mChatBinding.chatList.setVerticalScrollBarEnabled(true);
        mChatBinding.chatList.getItemAnimator().setChangeDuration(0);
        mMsgAdapter.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
            @Override
            public void onItemRangeInserted(int positionStart, int itemCount) {
                super.onItemRangeInserted(positionStart, itemCount);
                // Scrolls to the first newly inserted row; for example, appending two replies at
                // positions 5 and 6 scrolls to 5.
                mChatBinding.chatList.smoothScrollToPosition(positionStart);
            }
        });
        // Wraps each RawMessage in a ChatMessage bound to this fragment and the chat and player
        // models, rebuilding the whole list on every change.
        Transformations.map(mMessageModel.getInteractMessages(), msgList -> {
            final List<ChatMessage> interactMessages = new ArrayList<>();
            for (RawMessage msg : msgList) {
                interactMessages.add(new ChatMessage(msg, XiaoAiChatFragment.this, mMessageModel, mPlayerViewModel));
            }
            return interactMessages;
        }).observe(this, list -> {
            mInteractMessages = list;
            mMsgAdapter.replace(list, mChatBinding.chatList);
            mChatBinding.executePendingBindings();
        });
        // Starts each new chat view with an empty conversation.
        mMessageModel.clearMessage();
    }

    private void initQuestionSuggestion() {
        mChatBinding.lvQuestionSuggestion.setVisibility(View.VISIBLE);
        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity());
        mChatBinding.lvQuestionSuggestion.setLayoutManager(layoutManager1);
        mChatBinding.lvQuestionSuggestion.setClipChildren(true);
        mChatBinding.lvQuestionSuggestion.setVerticalScrollBarEnabled(true);
        mChatBinding.lvQuestionSuggestion.getItemAnimator().setChangeDuration(0);
        VoiceModuleListAdapter voiceModuleListAdapter = new VoiceModuleListAdapter(this);
        mChatBinding.lvQuestionSuggestion.setAdapter(voiceModuleListAdapter);

        // The asset is read on a worker thread, and the adapter is updated only inside
        // runOnUiThread.
        SaitronThreadFactory.getInstance().execute(() -> {
            try (InputStream is = getContext().getAssets().open("voice_module.json")) {
                // Collect all bytes first so multi-byte characters are not split between reads
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                int ch;
                byte[] buffer = new byte[1024];
                // read returns -1 at end of stream, which ends the loop.
                while ((ch = is.read(buffer)) > 0) {
                    bytes.write(buffer, 0, ch);
                }
                // Decodes with the platform default charset and maps the JSON array onto
                // VoiceModule objects.
                List<VoiceModule> list = JSON.parseArray(new String(bytes.toByteArray()), VoiceModule.class);
                ((Activity) getContext()).runOnUiThread(() -> {
                    voiceModuleListAdapter.replace(list, mChatBinding.lvQuestionSuggestion);
                    mChatBinding.executePendingBindings();
                    // The view models are created only after the suggestions are shown, which puts
                    // the whole interactive setup behind the asset load.
                    initziyuan();
                });
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }

    private void initTextAction() {
        mChatBinding.tvXiaoaiSend.setOnClickListener(v -> doSend(mChatBinding.cetXiaoaiMsg.getText().toString()));
        // Sends on the Enter key-down event only, so the matching key-up does not send twice.
        mChatBinding.tvXiaoaiSend.setOnKeyListener((v, keyCode, event) -> {
            if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_ENTER) {
                doSend(mChatBinding.cetXiaoaiMsg.getText().toString());
                return true;
            }
            return false;
        });
    }

    public void switchToSuggestion(QuestionSuggestion item) {
        ((XiaoAiMainActivity) getActivity()).switchToSuggestionFragment(item);
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initVoiceAction() {
        mVoiceViewModel.isWakeUpEnable().observe(this, (wakeUpEnable) -> {
            // Wake-up enabled puts the UI into the waiting state (0); disabled returns it to idle
            // (3).
            if (wakeUpEnable) {
                onWaitingWakeUp();
            } else {
                setInputState(3);
            }
        });
        mVoiceViewModel.wakeUp().observe(this, wakeUpResult -> {
            if (wakeUpResult) {
                onWakeUp();
            } else {
                onWaitingWakeUp();
            }
        });
        mVoiceViewModel.volume().observe(this, new Observer<Integer>() {
            @Override
            public void onChanged(Integer volume) {
            }
        });
        // A false value means the interaction ended without speech, shown as a tip. A true value
        // swaps the suggestion panel for the chat list.
        mVoiceViewModel.isActiveInteract().observe(this, (activeInteract) -> {
            if (!activeInteract) {
                showTips("您好像并没有开始说话");
            } else {
                mChatBinding.lvQuestionSuggestion.setVisibility(View.INVISIBLE);
                mChatBinding.chatList.setVisibility(View.VISIBLE);
                mChatBinding.tvQuestionSuggestion.setVisibility(View.GONE);
                mChatBinding.ivXiaoaiHelp.setVisibility(View.VISIBLE);
            }
        });


        mChatBinding.ivXiaoaiKeyboard.setOnClickListener(v -> {
            // Toggles between idle (3) and state 2, and hides the soft keyboard either way.
            setInputState(mState == 3 ? 2 : 3);
            dismissKeyboard(v.getWindowToken());
        });

        mChatBinding.ivXiaoaiVoice.setOnClickListener(v -> {
            setInputState(mState == 3 ? 2 : 3);
            dismissKeyboard(v.getWindowToken());
        });

        // Reverses doSend's panel switch and clears the conversation, so going back to help also
        // discards the chat history.
        mChatBinding.ivXiaoaiHelp.setOnClickListener(v -> {
            mChatBinding.chatList.setVisibility(View.INVISIBLE);
            mChatBinding.lvQuestionSuggestion.setVisibility(View.VISIBLE);
            mChatBinding.tvQuestionSuggestion.setVisibility(View.VISIBLE);
            mChatBinding.ivXiaoaiHelp.setVisibility(View.INVISIBLE);
            mMessageModel.clearMessage();
        });
        // The delayed runnable starts recording only after a 500 ms hold. Release stops it only
        // when the press lasted more than 500 ms. Example: a 300 ms tap cancels the pending
        // runnable and skips endSpeak; an 800 ms hold records and then ends speech.
        mChatBinding.ivVoiceRecord.setOnTouchListener((v, event) -> {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    mChatBinding.ivVoiceRecord.setPressed(true);
                    mAudioRecordHandler.postDelayed(runnable, 500);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mChatBinding.ivVoiceRecord.setPressed(false);
                    mAudioRecordHandler.removeCallbacks(runnable);
                    if ((event.getEventTime() - event.getDownTime()) > 500) {
                        mChatBinding.rippleLayout.stopRippleAnimation();
                        setInputState(3);
                        mVoiceViewModel.endSpeak();
                    }
                    break;
            }
            // Returning true consumes every touch so the button keeps receiving the matching up or
            // cancel event.
            return true;
        });
    }

    private void doSend(String key) {
        // The analytics event is logged before validation, so empty attempts are counted too.
        MtjEventManager.yuYinZhuShouEvent(getContext());
        if (TextUtils.isEmpty(key) || EMPTY_PATTERN.matcher(key).matches()) {
            showTips("发送内容不能为空");
        } else {
            // After sending, the input is cleared and the chat list replaces the suggestions, the
            // same switch used when voice interaction begins.
            mVoiceViewModel.sendText(key);
            mChatBinding.cetXiaoaiMsg.setText("");
            mChatBinding.lvQuestionSuggestion.setVisibility(View.INVISIBLE);
            mChatBinding.chatList.setVisibility(View.VISIBLE);
            mChatBinding.tvQuestionSuggestion.setVisibility(View.GONE);
            mChatBinding.ivXiaoaiHelp.setVisibility(View.VISIBLE);
        }
    }

    private void onWakeUp() {
        setInputState(1);
    }

    private void onWaitingWakeUp() {
        setInputState(0);
    }

    private void dismissKeyboard(IBinder token) {
        Activity activity = getActivity();
        if (activity != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(token, 0);
        }
    }

    // State codes read by the layout binding: 0 waiting for wake-up, 1 woken up, 3 idle, 4 recording
    private void setInputState(int state) {
        // mState is kept so the keyboard and voice toggles can read the current mode.
        // executePendingBindings applies the change to the views at once instead of on the next
        // frame.
        mState = state;
        mChatBinding.setState(state);
        mChatBinding.executePendingBindings();
    }

    private void showTips(final String tips) {
        Utils.showToast(getContext(), tips);
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The player model is created only after the delayed setup, so it can still be null if the
        // view is destroyed early.
        if (mPlayerViewModel != null) {
            mPlayerViewModel.stopTts();
        }
        BusProvider.getInstance().unregister(this);
    }

    @SuppressLint("CheckResult")
    @Override
    public void checkPermission(String permission, Runnable onGranted, Runnable onDenied) {
        FragmentActivity activity = getActivity();
        // With no attached activity, neither callback runs.
        if (activity != null) {
            RxPermissions rxPermissions = new RxPermissions(activity);
            rxPermissions
                    .request(permission)
                    .subscribe(granted -> {
                                if (granted) {
                                    onGranted.run();
                                } else {
                                    onDenied.run();
                                }
                            }
                    );
        }
    }

    /**
     * Suggested questions go through the same validation and UI switch as typed text.
     */
    public void sendSuggestQuestion(String question) {
        doSend(question);
    }
}
