/*
 * Hosts a screen that shows a chat fragment in R.id.container and swaps in a suggestion fragment
 * on request. It swaps back on the back control, the system back key or a bus event. Both
 * fragments are created once in createViews and reused by every switch. The visibility of
 * tvXiaoaiBack records which fragment is showing: visible while suggestions are up, invisible
 * otherwise. Activity results for request codes 11 and 22 are reposted on the bus, where this
 * activity also listens between initializeAfter and onDestroy.
 */
package com.solraren.art.voicezhushou.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.solraren.action.EventConstant;
import com.solraren.art.voicezhushou.fragment.QuestionSuggestionFragment;
import com.solraren.art.voicezhushou.fragment.XiaoAiChatFragment;
import com.solraren.art.voicezhushou.model.QuestionSuggestion;
import com.solraren.base.BaseActivity;
import com.solraren.bus.BusProvider;
import com.saitron.art.R;
import com.squareup.otto.Subscribe;

import dagger.android.AndroidInjection;
import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.support.HasSupportFragmentInjector;

import java.util.ArrayList;

import javax.inject.Inject;

public class XiaoAiMainActivity extends BaseActivity implements HasSupportFragmentInjector {

    /**
     * switchFragment compares against this exact instance to choose animations, so it must stay
     * the object created in createViews.
     */
    private XiaoAiChatFragment mChatFragment;
    /**
     * Reused for every suggestion; each switchToSuggestionFragment call overwrites its arguments.
     */
    private QuestionSuggestionFragment suggestionFragment;

    /**
     * Its visibility is the only record that suggestions are showing; onBackPressed reads it to
     * choose between returning to chat and finishing.
     */
    @BindView(R.id.tv_xiaoai_back)
    TextView tvXiaoaiBack;

    @Override
    public int setLayout() {
        return R.layout.activity_xiao_ai_main;
    }

    @Override
    public void initializeBefore() {

        // inject方法参数必须是 实现的activity 类型，然后找到那个activity的module inject
        AndroidInjection.inject(this);
    }

    /**
     * AndroidInjection.inject in initializeBefore fills this field, and supportFragmentInjector
     * hands it to fragments, so it must be set before any fragment here asks for injection.
     */
    @Inject
    DispatchingAndroidInjector<Fragment> fragmentInjector;

    @Override
    public AndroidInjector<Fragment> supportFragmentInjector() {
        return fragmentInjector;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

    }

    @Override
    public void createViews(Bundle savedInstanceState) {
        // Fills tvXiaoaiBack and wires its click to onClick; this must happen before any method
        // here touches tvXiaoaiBack.
        ButterKnife.bind(this);

        mChatFragment = new XiaoAiChatFragment();
        suggestionFragment = new QuestionSuggestionFragment();
        // The first show of the chat passes reverse false, the one path that sets no custom
        // animations.
        switchFragment(mChatFragment, false, false);

    }

    @Override
    public void initializeAfter() {
        BusProvider.getInstance().register(this);
    }

    public void switchToSuggestionFragment(QuestionSuggestion questionSuggestion) {

        tvXiaoaiBack.setVisibility(View.VISIBLE);
        Bundle bundle = new Bundle();
        ArrayList<QuestionSuggestion> suggestionArrayList = new ArrayList<>();
        suggestionArrayList.add(questionSuggestion);
        // The single suggestion goes in as a one-element list under the "suggestionList" key.
        bundle.putParcelableArrayList("suggestionList", suggestionArrayList);
        suggestionFragment.setArguments(bundle);
        switchFragment(suggestionFragment, false, true);
    }

    /**
     * Replaces whatever is in R.id.container and commits. The chat fragment is animated only when
     * reverse is true, and any other fragment always gets the slide-left set, whatever reverse is.
     * No caller here passes addToBackStack true, so the back stack stays empty and onBackPressed
     * handles going back. commitAllowingStateLoss lets a switch run after state is saved, but that
     * switch is then lost if the activity is restored.
     */
    protected void switchFragment(Fragment fragment, boolean addToBackStack, boolean reverse) {
        FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
        ft.setTransition(FragmentTransaction.TRANSIT_NONE);

        if (addToBackStack) {
            ft.addToBackStack(null);
        }

        if (fragment == mChatFragment) {
            if (reverse) {
                ft.setCustomAnimations(R.anim.slide_left_to_right_in, R.anim.slide_right_out,
                        R.anim.slide_left_in, R.anim.slide_right_out);
            }
        } else {
            ft.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out, R.anim.slide_right_in, R.anim.slide_left_out);
        }
        ft.replace(R.id.container, fragment);
        ft.commitAllowingStateLoss();
    }

    @Override
    public void onBackPressed() {
        // A visible back control means suggestions are up, so hide it and slide back to chat
        // instead of leaving.
        if (tvXiaoaiBack.getVisibility() == View.VISIBLE) {
            tvXiaoaiBack.setVisibility(View.INVISIBLE);
            switchFragment(mChatFragment, false, true);
        } else {
            setResult(RESULT_CANCELED);
            finish();
        }
    }

    @OnClick({R.id.tv_xiaoai_back})
    public void onClick(View view) {
        // Only tv_xiaoai_back is wired, and it takes the same steps as the back key while
        // suggestions show.
        switch (view.getId()) {
            case R.id.tv_xiaoai_back:
                tvXiaoaiBack.setVisibility(View.INVISIBLE);
                switchFragment(mChatFragment, false, true);
                break;
        }
    }

    /**
     * Receives every EventConstant posted on the bus, handles only code 111 and ignores the rest.
     * For example, event 111 whose bundle holds suggestion_question returns to chat and sends that
     * text 600 ms later. A bundle without the key sends the fixed default string instead.
     */
    @Subscribe
    public void sendSuggestQuestion(EventConstant questionAction) {

        if (questionAction.getEventcode() == 111) {
            String suggestionQuestion = questionAction.getmBundle().getString("suggestion_question", "你好");

            tvXiaoaiBack.setVisibility(View.INVISIBLE);
            switchFragment(mChatFragment, false, true);

            // Commits run asynchronously, so the chat fragment may not be back in the container
            // yet; the 600 ms delay gives the replace time to run first.
            new Handler().postDelayed(() ->
                            // 这里直接发送一个问题
                            mChatFragment.sendSuggestQuestion(suggestionQuestion)
                    , 600
            );

        }
    }


    /**
     * Cancelled results return early. Request code 11 reposts the result's bundle_info extra as
     * event 108, code 22 reposts it as event 109, and any other code is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (resultCode == RESULT_CANCELED)
            return;

        switch (requestCode) {
            case 11:
                Bundle askType = intent.getBundleExtra("bundle_info");
                BusProvider.getInstance().post(new EventConstant(108, askType));
                break;
            case 22:
                Bundle location = intent.getBundleExtra("bundle_info");
                BusProvider.getInstance().post(new EventConstant(109, location));
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initializeAfter; without it the bus keeps a reference to
        // the destroyed activity and keeps delivering events to it.
        BusProvider.getInstance().unregister(this);
    }


}
