/*
 * Turns an mraid: bridge URI from the ad page into one of three event objects. fromUri() takes the
 * command from the URI's host and reads the one query parameter that command uses: url for open
 * and playVideo, event for addEventListener. It then builds the matching subclass, and callers
 * tell events apart by type.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

import android.net.Uri;

/**
 * An MRAID bridge call from the ad page, sent as mraid://&lt;command&gt;?&lt;params&gt;
 * (BridgeCommand): open?url=, playVideo?url=, addEventListener?event=.
 */
abstract class AdEvent {

    /** Null when the command is unknown. */
    static AdEvent fromUri(Uri uri) {
        BridgeCommand command = BridgeCommand.fromName(uri.getHost());
        if (command == null) {
            return null;
        }
        switch (command) {
            case OPEN:
                // A missing query parameter gives null, which the event stores as it is.
                return new OpenEvent(uri.getQueryParameter("url"));
            case PLAY_VIDEO:
                return new PlayVideoEvent(uri.getQueryParameter("url"));
            case ADD_EVENT_LISTENER:
                // An unknown event name still yields an event, whose listener type is null;
                // fromUri() itself does not return null here.
                return new AddEventListenerEvent(
                        AddEventListenerEvent.ListenerType.fromName(uri.getQueryParameter("event")));
            default:
                return null;
        }
    }

    static final class OpenEvent extends AdEvent {
        private final String url;

        OpenEvent(String url) {
            this.url = url;
        }

        String getUrl() {
            return url;
        }
    }

    static final class PlayVideoEvent extends AdEvent {
        private final String videoUrl;

        PlayVideoEvent(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        String getVideoUrl() {
            return videoUrl;
        }
    }

    static final class AddEventListenerEvent extends AdEvent {
        enum ListenerType {
            VIEWABLE_CHANGE("viewableChange"),
            EXPOSURE_CHANGE("exposureChange"),
            READY("ready");

            final String eventName;

            ListenerType(String eventName) {
                this.eventName = eventName;
            }

            /**
             * Exact, case-sensitive match on the event name: "readyState", or a null name, matches
             * no constant and gives null.
             */
            static ListenerType fromName(String name) {
                for (ListenerType type : values()) {
                    if (type.eventName.equals(name)) {
                        return type;
                    }
                }
                return null;
            }
        }

        private final ListenerType listenerType;

        AddEventListenerEvent(ListenerType listenerType) {
            this.listenerType = listenerType;
        }

        /** Null for an event type the SDK does not report. */
        ListenerType getListenerType() {
            return listenerType;
        }
    }
}
