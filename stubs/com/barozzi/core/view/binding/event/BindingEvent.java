// Stands in for the com.barozzi.core framework, which is not in this repository: the event that a
// model sends to its listener when a form is bound to it.
package com.barozzi.core.view.binding.event;

public class BindingEvent {

    /**
     * The form's values were committed to the model.
     */
    public static final int COMMIT = 8;

    private final Object source;
    private final int flags;

    public BindingEvent(Object source, int flags) {
        this.source = source;
        this.flags = flags;
    }

    public Object getSource() {
        return source;
    }

    public int getFlags() {
        return flags;
    }
}
