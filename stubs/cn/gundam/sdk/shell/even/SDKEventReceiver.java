/*
 * Stand-in for the UC SDK's event receiver: the SDK hands each event to onEvent.
 */
package cn.gundam.sdk.shell.even;

import java.util.Map;

public abstract class SDKEventReceiver {
    public static class EventMessage {
        public final int action;
        public final Map<String, Object> data;

        public EventMessage(int action, Map<String, Object> data) {
            this.action = action;
            this.data = data;
        }

        public static String parser(EventMessage message) {
            return "action=" + message.action + ", data=" + message.data;
        }
    }

    public abstract void onEvent(String event, EventMessage eventMessage);
}
