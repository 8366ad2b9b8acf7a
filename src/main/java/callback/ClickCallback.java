package callback;

import android.view.View;

/**
 * A binding's click listener: it hands the click on to the binding with the id of the view's
 * binding expression.
 */
public final class ClickCallback implements View.OnClickListener {
    public interface ClickHandler {
        /**
         * sourceId tells which binding expression the click belongs to.
         */
        void onClick(int sourceId, View view);
    }

    private final ClickHandler handler;
    private final int sourceId;

    public ClickCallback(ClickHandler handler, int sourceId) {
        this.handler = handler;
        this.sourceId = sourceId;
    }

    @Override
    public void onClick(View view) {
        // The sourceId is passed on unchanged, so one handler can serve many views.
        handler.onClick(sourceId, view);
    }
}
