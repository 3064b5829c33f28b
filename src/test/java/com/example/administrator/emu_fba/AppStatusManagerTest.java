/*
 * Checks two static helpers of AppStatusManager: how a progress value is rounded and which text a
 * ProgressPieView gets for each download status.
 */
package com.example.administrator.emu_fba;

import static com.example.administrator.emu_fba.utils.AppStatusManager.calcPercent;
import static com.example.administrator.emu_fba.utils.AppStatusManager.updateProgressView;
import static org.junit.Assert.assertEquals;

import com.example.administrator.emu_fba.view.ProgressPieView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AppStatusManagerTest {

    @Test
    public void percentIsWholePermilleAndZeroForUnknownSize() {
        // Three and one give 33.3 within 0.0001, so the value keeps one decimal, and -1 as the
        // first argument gives 0.
        assertEquals(33.3f, calcPercent(3, 1), 0.0001);
        assertEquals(0f, calcPercent(-1, 5), 0);
    }

    @Test
    public void progressViewLabelsEachStatus() {
        ProgressPieView pie = new ProgressPieView(App.getAppContext(), null);
        // Indexed by status; null marks a status whose text isn't checked, and status 3 expects
        // the percent itself, 12.5 shown as "12.5%".
        String[] labels = {null, null, "继续", "12.5%", null, "启动", "等待..", "更新", "解压中", "失败"};
        for (int status = 2; status < labels.length; status++) {
            // The same pie is reused, so each status must overwrite the previous label.
            updateProgressView(status, 12.5f, pie);
            if (labels[status] != null) {
                assertEquals(labels[status], pie.getText());
            }
        }
    }
}
