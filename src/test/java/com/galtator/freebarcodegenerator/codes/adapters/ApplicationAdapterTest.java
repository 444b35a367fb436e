/*
 * Checks that ApplicationAdapter reports one item per AppInfo and binds each entry into its own
 * row. The icon must be the same drawable object, and the label and package name must appear as
 * text.
 */
package com.galtator.freebarcodegenerator.codes.adapters;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.widget.FrameLayout;

import com.galtator.freebarcodegenerator.codes.sharebarcode.AppInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ApplicationAdapterTest {
    @Test
    public void rowsShowIconLabelAndPackage() {
        Context context = RuntimeEnvironment.getApplication();
        // The two entries use distinct drawables so that assertSame can tell them apart, which
        // means a row bound to the wrong position fails.
        List<AppInfo> apps = Arrays.asList(new AppInfo(new ColorDrawable(1), "Mail", "org.mail"),
                new AppInfo(new ColorDrawable(2), "Chat", "org.chat"));
        ApplicationAdapter adapter = new ApplicationAdapter(context, apps);
        assertEquals(2, adapter.getItemCount());
        for (int i = 0; i < 2; i++) {
            // Each position gets a fresh holder from view type 0, with a detached FrameLayout as
            // its parent.
            ApplicationAdapter.ViewHolderApplicationView holder = adapter.createViewHolder(new FrameLayout(context), 0);
            adapter.bindViewHolder(holder, i);
            assertSame(apps.get(i).getIcon(), holder.imgIcon.getDrawable());
            assertEquals(apps.get(i).getLabel(), holder.tvName.getText().toString());
            assertEquals(apps.get(i).getPackageName(), holder.tvPackage.getText().toString());
        }
    }
}
