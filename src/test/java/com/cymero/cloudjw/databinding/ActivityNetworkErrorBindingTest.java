/*
 * Checks the generated view binding for activity_network_error. inflate returns a RelativeLayout
 * root with its five ids bound, and bind on a tree missing a required view throws a
 * NullPointerException that names the missing id.
 */
package com.cymero.cloudjw.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.cymero.cloudjw.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ActivityNetworkErrorBindingTest {

    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void inflateBindsTheFiveViews() {
        ActivityNetworkErrorBinding binding = ActivityNetworkErrorBinding.inflate(LayoutInflater.from(context));
        assertTrue(binding.getRoot() instanceof RelativeLayout);
        assertEquals(R.id.iv_network_status, binding.ivNetworkStatus.getId());
        assertEquals(R.id.layout_permission, binding.layoutPermission.getId());
        assertEquals(R.id.tv_dialog_title_text, binding.tvDialogTitleText.getId());
        assertEquals(R.id.tv_network_cancle, binding.tvNetworkCancle.getId());
        assertEquals(R.id.tv_network_commit, binding.tvNetworkCommit.getId());
    }

    @Test
    public void aMissingViewIsReportedByItsIdName() {
        // Inflated without a parent, so the tree can be changed before bind is called.
        View root = LayoutInflater.from(context).inflate(R.layout.activity_network_error, null, false);
        View commit = root.findViewById(R.id.tv_network_commit);
        ((android.view.ViewGroup) commit.getParent()).removeView(commit);
        try {
            ActivityNetworkErrorBinding.bind(root);
            fail();
        } catch (NullPointerException e) {
            // The message gives the full resource name in package:id/name form for the view that
            // could not be found.
            assertEquals("Missing required view with ID: com.cymero.cloudjw:id/tv_network_commit", e.getMessage());
        }
    }
}
