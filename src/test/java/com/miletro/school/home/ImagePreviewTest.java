/*
 * Builds ImagePreviewActivity from an intent that carries three backend image URLs and a start
 * position, then drives its pager and its image tap. The counter text is one-based against the
 * list size, so position 1 of 3 reads "2/3" and paging to index 2 reads "3/3". A tap on the shown
 * page's image must end the activity. Glide is torn down after each test, so the next test's
 * activity builds a fresh Glide instance.
 */
package com.miletro.school.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.miletro.school.R;
import com.miletro.school.activity.ImagePreviewActivity;
import com.miletro.school.fragment.ImagePreviewFragment;
import com.miletro.school.testing.BackendRule;
import com.miletro.school.testing.Tests;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import backend.Backend;

/**
 * The image preview pages through its images, counts them and closes on a tap.
 */
@RunWith(RobolectricTestRunner.class)
public class ImagePreviewTest {

    @Rule
    public BackendRule backend = new BackendRule();

    @After
    public void tearDown() {
        Glide.tearDown();
    }

    @Test
    public void pagesThroughTheImagesAndATapCloses() {
        ArrayList<String> images = new ArrayList<>(Arrays.asList(
                Backend.url("files/goods/1.png"), Backend.url("files/goods/2.png"), Backend.url("files/goods/3.png")));
        // as Navigator.openImagePreview sends them
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImagePreviewActivity.class)
                .putExtra("position", 1).putStringArrayListExtra("imageList", images);
        // setup() runs create, start and resume, so the pager and the counter are already filled
        // before the first check.
        ImagePreviewActivity activity = Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup().get();
        TextView number = (TextView) activity.findViewById(R.id.id_number_textView);
        assertEquals("2/3", number.getText().toString());

        ((ViewPager) activity.findViewById(R.id.id_viewPager)).setCurrentItem(2);
        assertEquals("3/3", number.getText().toString());

        for (Fragment page : activity.getSupportFragmentManager().getFragments()) {
            // The ViewPager keeps the pages beside the current one alive, so several preview
            // fragments exist at once; the one whose "uri" argument is the third URL is the page
            // now shown.
            if (page instanceof ImagePreviewFragment && images.get(2).equals(page.getArguments().getString("uri"))) {
                page.getView().findViewById(R.id.id_preview_image).performClick();
            }
        }
        // The finish may come after the click returns, so the test waits on isFinishing instead of
        // checking it at once.
        Tests.await(activity::isFinishing);
    }
}
