/*
 * Turns window parameters plus a screen density into a DisplayInfo.Builder and asks the
 * DisplayManager singleton to produce a DisplayInfo. resolve takes the density from the context's
 * display metrics, and resolveForConfiguration derives it from a Configuration's densityDpi. Both
 * then share one builder routine that copies sizes, orientation and scale and remaps the window
 * mode.
 */
package display;

import screen.DisplayInfo;
import screen.DisplayManager;

import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import window.WindowParams;

public class DisplayResolver {
   @Nullable
   public static DisplayInfo resolve(Context context, WindowParams windowParams) {
      DisplayInfo.Builder params = createParamsFromContext(context, windowParams);
      return DisplayManager.getInstance().getDisplayInfo(context, params);
   }

   @Nullable
   public static DisplayInfo resolveForConfiguration(
      Context context, WindowParams windowParams, Configuration configuration
   ) {
      DisplayInfo.Builder params = createParamsFromConfiguration(configuration, windowParams);
      return DisplayManager.getInstance().getDisplayInfo(context, params);
   }

   /**
    * Width alone decides the extremes: 640 or less gives 1, and 960 or more gives 3. In between, a
    * minHeight over 550 gives 2, so (800, 600) yields 2 and (800, 550) yields 1.
    */
   public static int getSizeClass(int maxWidth, int minHeight) {
      if (maxWidth <= 640) {
         return 1;
      } else if (maxWidth >= 960) {
         return 3;
      } else {
         return minHeight > 550 ? 2 : 1;
      }
   }

   private static int toWindowMode(int mode) {
      // Most codes pass through unchanged, but 4099 becomes 4100. Both 0 and any unlisted code
      // become 4103, and unlisted codes are also logged in hex.
      return switch (mode) {
         case 0 -> 4103;
         case 4097 -> 4097;
         case 4098 -> 4098;
         case 4099 -> 4100;
         case 8192 -> 8192;
         case 8193 -> 8193;
         case 8194 -> 8194;
         case 8195 -> 8195;
         case 8196 -> 8196;
         default -> {
            Log.w("MiuixWarning", "Unknown window mode for : " + Integer.toHexString(mode));
            yield 4103;
         }
      };
   }

   private static DisplayInfo.Builder createParams(WindowParams windowParams, float density) {
      DisplayInfo.Builder params = new DisplayInfo.Builder();
      params.minWidth = windowParams.minSize.x;
      params.minHeight = windowParams.minSize.y;
      params.maxWidth = windowParams.maxSize.x;
      params.maxHeight = windowParams.maxSize.y;
      params.orientation = windowParams.orientation;
      params.windowMode = toWindowMode(windowParams.windowMode);
      params.scale = windowParams.scale;
      params.density = density;
      return params;
   }

   @NonNull
   private static DisplayInfo.Builder createParamsFromContext(Context context, WindowParams windowParams) {
      return createParams(windowParams, context.getResources().getDisplayMetrics().density);
   }

   @NonNull
   private static DisplayInfo.Builder createParamsFromConfiguration(Configuration configuration, WindowParams windowParams) {
      // densityDpi is scaled by the 160 dpi baseline, so 480 gives a density of 3.0.
      return createParams(windowParams, configuration.densityDpi / 160.0F);
   }
}
