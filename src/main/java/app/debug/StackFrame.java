package app.debug;

/**
 * A call stack element.
 */
public interface StackFrame {

    /**
     * Returns the frame that called this one; repeated calls walk up the stack.
     */
    StackFrame getCallerFrame();
}
