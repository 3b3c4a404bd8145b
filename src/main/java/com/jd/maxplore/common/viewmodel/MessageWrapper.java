package com.jd.maxplore.common.viewmodel;

/**
 * A message for the view, given as a string resource. It is shown once: LiveData hands the last
 * value again to a new observer (after a rotation, for instance), and then it is not shown again.
 */
public class MessageWrapper {

    private final int messageId;
    private boolean showMessage = true;

    public MessageWrapper(int messageId) {
        this.messageId = messageId;
    }

    /**
     * True the first time only.
     */
    public boolean isShowMessage() {
        boolean show = showMessage;
        showMessage = false;
        return show;
    }

    public int getMessageId() {
        return messageId;
    }
}
