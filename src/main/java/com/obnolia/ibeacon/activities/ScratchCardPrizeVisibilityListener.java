/*
 * Click handler that, when the template's prize check passes, swaps the percentage panel for the
 * section panel and decides which of the three prize rows to show. Before the data is saved, a row
 * is hidden whenever its name entry is empty. After saving, a row is hidden only when its name
 * entry is empty and its matching prize*Empty flag is also true.
 */
package com.obnolia.ibeacon.activities;

import android.os.SystemClock;
import android.view.View;

final class ScratchCardPrizeVisibilityListener implements View.OnClickListener {
    final DrawScratchCardTemplate template;

    ScratchCardPrizeVisibilityListener(DrawScratchCardTemplate drawscratchcardtemplate) {
        this.template = drawscratchcardtemplate;
    }

    @Override
    public final void onClick(View view) {
        if (DrawScratchCardTemplate.hasPrizeSet(template)) {
            // Blocks the UI thread for 250 ms before the labels are synced and the panels swap.
            SystemClock.sleep(250L);
            template.syncPrizeLabels();
            template.percentContainer.setVisibility(View.GONE);
            template.sectionLayout.setVisibility(View.VISIBLE);
            if (!template.dataSaved) {
                if (template.prizeNameViews[0].isEmpty())
                    template.prizeLayout0.setVisibility(View.GONE);
                else
                    template.prizeLayout0.setVisibility(View.VISIBLE);
                if (template.prizeNameViews[1].isEmpty())
                    template.prizeLayout1.setVisibility(View.GONE);
                else
                    template.prizeLayout1.setVisibility(View.VISIBLE);
                if (template.prizeNameViews[2].isEmpty())
                    template.prizeLayout2.setVisibility(View.GONE);
                else
                    template.prizeLayout2.setVisibility(View.VISIBLE);
            } else {
                // Saved data: a row with a blank name still shows while its flag is false, so both
                // conditions are needed to hide it.
                if (template.prizeNameViews[0].isEmpty() && template.prize0Empty)
                    template.prizeLayout0.setVisibility(View.GONE);
                else
                    template.prizeLayout0.setVisibility(View.VISIBLE);
                if (template.prizeNameViews[1].isEmpty() && template.prize1Empty)
                    template.prizeLayout1.setVisibility(View.GONE);
                else
                    template.prizeLayout1.setVisibility(View.VISIBLE);
                if (template.prizeNameViews[2].isEmpty() && template.prize2Empty)
                    template.prizeLayout2.setVisibility(View.GONE);
                else
                    template.prizeLayout2.setVisibility(View.VISIBLE);
            }
        }
    }
}
