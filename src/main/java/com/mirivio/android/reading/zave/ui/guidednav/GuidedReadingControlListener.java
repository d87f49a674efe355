/*
 * Callbacks from guided reading controls to restart at the first item or resume.
 */
package com.mirivio.android.reading.zave.ui.guidednav;

public interface GuidedReadingControlListener
{
    void goToFirst();
    void resumeReading();
}
