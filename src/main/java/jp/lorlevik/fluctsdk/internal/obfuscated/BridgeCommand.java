/*
 * Lists the bridge commands a creative can name, resolves a command name to one of them, and
 * reports whether a resolved command is supported.
 */
package jp.lorlevik.fluctsdk.internal.obfuscated;

public enum BridgeCommand {
   OPEN("open"),
   PLAY_VIDEO("playVideo"),
   ADD_EVENT_LISTENER("addEventListener");

   public final String value;

   private BridgeCommand(String value) {
      this.value = value;
   }

   public static BridgeCommand fromName(String name) {
      if(name == null) {
         return null;
      } else {
         BridgeCommand[] commands = values();
         int count = commands.length;

         for(int i = 0; i < count; ++i) {
            BridgeCommand command = commands[i];
            // Matching ignores case, so "PlayVideo" and "playvideo" both give PLAY_VIDEO; an
            // unknown name falls through to null.
            if(command.value.equalsIgnoreCase(name)) {
               return command;
            }
         }

         return null;
      }
   }

   public static boolean isSupported(BridgeCommand command) {
      // Null, which fromName returns for unknown names, is reported unsupported; each current
      // constant is listed as supported.
      if(command == null) {
         return false;
      } else {
         switch(command) {
         case OPEN:
         case ADD_EVENT_LISTENER:
         case PLAY_VIDEO:
            return true;
         default:
            return false;
         }
      }
   }
}
