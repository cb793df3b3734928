/*
 * Drives the first-launch flow through the real launcher entry. startLauncher resolves the
 * package's MAIN/LAUNCHER activity, checks that it is SplashActivity and brings it to the resumed
 * state. Agreeing starts GuideActivity, whose last page starts MainActivity, and a second launch
 * in the same test skips the agreement and goes straight to MainActivity, so the choice outlives
 * the first SplashActivity. Refusing finishes the splash without starting anything. A separate
 * test checks that the mine tab moves MainActivity's pager to page 1 and shows a MineFragment.
 */
package com.miletro.school.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.miletro.school.R;
import com.miletro.school.fragment.AgreementFragment;
import com.miletro.school.fragment.MineFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private SplashActivity startLauncher() {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.miletro.school");
        ActivityInfo launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .resolveActivity(launch, 0).activityInfo;
        // Fails if the manifest's launcher entry names any other activity, before the flow is even
        // built.
        assertEquals(SplashActivity.class.getName(), launcher.name);
        return Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
    }

    /** ButterKnife's click debouncing is re-enabled by a post to the main looper. */
    private static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Returns null when no fragment has that tag, which is how the second launch is shown to skip
     * the agreement.
     */
    private AgreementFragment agreementOf(SplashActivity splash) {
        return (AgreementFragment) splash.getSupportFragmentManager().findFragmentByTag("AgreementFragment");
    }

    @Test
    public void agreeingLeadsThroughTheGuideToMainThenStraightToMain() {
        SplashActivity splash = startLauncher();
        click(agreementOf(splash).getView().findViewById(R.id.id_agree_textView));
        // Pops the intent the splash recorded as started; the guide is then built from that intent
        // rather than from a fresh one.
        Intent guideIntent = shadowOf(splash).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guideIntent.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, guideIntent).setup().get();
        ViewPager pager = (ViewPager) guide.findViewById(R.id.id_viewPager);
        // Jumps to index 3 without animation. The loop below clicks every attached page because
        // the index does not fix which child view holds that page.
        pager.setCurrentItem(3, false);
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            // only the last page takes a click
            pager.getChildAt(i).performClick();
        }
        assertEquals(MainActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());

        SplashActivity again = startLauncher();
        assertNull(agreementOf(again));
        assertEquals(MainActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void refusingTheAgreementExits() {
        SplashActivity splash = startLauncher();
        click(agreementOf(splash).getView().findViewById(R.id.id_refuse_textView));
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());
    }

    @Test
    public void mineTabShowsMineFragment() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        click(main.findViewById(R.id.id_tab_mine_textView));
        ViewPager pager = (ViewPager) main.findViewById(R.id.id_viewPager);
        // Clicking the mine tab must select pager item 1.
        assertEquals(1, pager.getCurrentItem());
        MineFragment mine = null;
        // Several fragments can be attached; the last MineFragment in the list is kept.
        for (android.support.v4.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) {
                mine = (MineFragment) fragment;
            }
        }
        assertNotNull(mine);
        assertTrue(mine.isVisible());
        controller.destroy();
    }
}
