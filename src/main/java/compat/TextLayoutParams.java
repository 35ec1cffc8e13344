/*
 * Holds a paint, a text direction, a break strategy and a hyphenation frequency, either read from
 * a PrecomputedText.Params or given one by one. equals compares the paint by its measuring
 * attributes rather than by identity, so two distinct paints set up alike count as equal. The
 * locale check and the strategy check depend on the API level, and hashCode follows the same split
 * so equal objects hash alike. toString prints these attributes and, on API 26+, the font
 * variation settings, which equals ignores.
 */
package compat;

import android.os.Build;
import android.text.PrecomputedText;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

import java.util.Objects;

public final class TextLayoutParams {
   /**
    * All four fields are final, but the second constructor stores the caller's paint reference, so
    * later changes to that paint change equals and hashCode results.
    */
   public final int breakStrategy;
   public final int hyphenationFrequency;
   public final TextDirectionHeuristic textDirection;
   public final TextPaint textPaint;

   /**
    * Reads all four values from the given Params through its getters.
    */
   public TextLayoutParams(PrecomputedText.Params params) {
      this.textPaint = params.getTextPaint();
      this.textDirection = params.getTextDirection();
      this.breakStrategy = params.getBreakStrategy();
      this.hyphenationFrequency = params.getHyphenationFrequency();
   }

   public TextLayoutParams(TextPaint textPaint, TextDirectionHeuristic textDirection, int breakStrategy, int hyphenationFrequency) {
      if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
          PrecomputedText.Params.Builder builder = DisplayHelper.newParamsBuilder(textPaint);
          builder.setBreakStrategy(breakStrategy);
          builder.setHyphenationFrequency(hyphenationFrequency);
          builder.setTextDirection(textDirection);
          DisplayHelper.buildParams(builder);
      }

      // The fields are assigned from the arguments on every API level.
      this.textPaint = textPaint;
      this.textDirection = textDirection;
      this.breakStrategy = breakStrategy;
      this.hyphenationFrequency = hyphenationFrequency;
   }

   @Override
   public final boolean equals(Object object) {
      if(object == this) {
         return true;
      } else if(!(object instanceof TextLayoutParams)) {
         return false;
      } else {
         TextLayoutParams params = (TextLayoutParams)object;
         int bodyVersion = Build.VERSION.SDK_INT;
         boolean strategysAndFrequencyEquals = false;
         // Starts true so that below API 23 break strategy and hyphenation frequency never cause
         // inequality; from API 23 a mismatch in either sets it false.
         boolean strategysAndFrequencyEqualsBodyAPI23 = true;
         if(bodyVersion >= Build.VERSION_CODES.M) {
            if(this.breakStrategy != params.breakStrategy || this.hyphenationFrequency != params.hyphenationFrequency) {
               strategysAndFrequencyEqualsBodyAPI23 = false;
            }
         }
         // Floats are compared exactly, so text sizes of 14.0 and 14.000001 already make the
         // objects unequal.
         if(this.textPaint.getTextSize() == params.textPaint.getTextSize() && this.textPaint.getTextScaleX() == params.textPaint.getTextScaleX() && this.textPaint.getTextSkewX() == params.textPaint.getTextSkewX() && this.textPaint.getLetterSpacing() == params.textPaint.getLetterSpacing() && TextUtils.equals(this.textPaint.getFontFeatureSettings(), params.textPaint.getFontFeatureSettings()) && this.textPaint.getFlags() == params.textPaint.getFlags() && this.textPaint.isElegantTextHeight() == params.textPaint.isElegantTextHeight()) {
            boolean textPaintLocaleEqual = false;
            // API 24+ compares the full locale lists, and older levels compare the single text
            // locale.
            if (bodyVersion >= Build.VERSION_CODES.N) {
               textPaintLocaleEqual = JobCompat.localeListEquals(params.textPaint.getTextLocales(), this.textPaint.getTextLocales());
            } else {
               if (this.textPaint.getTextLocale().equals(params.textPaint.getTextLocale())) {
                  textPaintLocaleEqual = true;
               }
            }
            // The typeface check treats two null typefaces as equal, and a null on only one side
            // as unequal.
            if(textPaintLocaleEqual && (this.textPaint.getTypeface() == null ? params.textPaint.getTypeface() == null : this.textPaint.getTypeface().equals(params.textPaint.getTypeface())) && strategysAndFrequencyEqualsBodyAPI23) {
                strategysAndFrequencyEquals = true;
            }
         }
         // Text direction is compared by reference, so the two heuristic objects must be the same
         // instance.
         return strategysAndFrequencyEquals && this.textDirection == params.textDirection;
      }
   }

   @Override
   public final int hashCode() {
       // Chooses the locale list or the single locale according to the same API-level split that
       // equals uses. Below API 23, as in equals, break strategy and hyphenation frequency do not
       // count.
       if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
          // Font feature settings are left out of the hash even though equals checks them; equal
          // objects still hash alike, and only collisions become more likely.
          return Objects.hash(new Object[]{Float.valueOf(this.textPaint.getTextSize()), Float.valueOf(this.textPaint.getTextScaleX()), Float.valueOf(this.textPaint.getTextSkewX()), Float.valueOf(this.textPaint.getLetterSpacing()), Integer.valueOf(this.textPaint.getFlags()), this.textPaint.getTextLocales(), this.textPaint.getTypeface(), Boolean.valueOf(this.textPaint.isElegantTextHeight()), this.textDirection, Integer.valueOf(this.breakStrategy), Integer.valueOf(this.hyphenationFrequency)});
       } else {
          return Objects.hash(new Object[]{Float.valueOf(this.textPaint.getTextSize()), Float.valueOf(this.textPaint.getTextScaleX()), Float.valueOf(this.textPaint.getTextSkewX()), Float.valueOf(this.textPaint.getLetterSpacing()), Integer.valueOf(this.textPaint.getFlags()), this.textPaint.getTextLocale(), this.textPaint.getTypeface(), Boolean.valueOf(this.textPaint.isElegantTextHeight()), this.textDirection, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? Integer.valueOf(this.breakStrategy) : null, Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? Integer.valueOf(this.hyphenationFrequency) : null});
       }
   }

   @Override
   public final String toString() {
       StringBuilder value = new StringBuilder();
       value.append("{");
       value.append("textSize=" + this.textPaint.getTextSize());
       value.append(", textScaleX=" + this.textPaint.getTextScaleX());
       value.append(", textSkewX=" + this.textPaint.getTextSkewX());
       value.append(", letterSpacing=" + this.textPaint.getLetterSpacing());
       value.append(", elegantTextHeight=" + this.textPaint.isElegantTextHeight());

       // Uses the same API 24 split between the locale list and the single locale that equals and
       // hashCode use.
       if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
          value.append(", textLocale=" + this.textPaint.getTextLocales());
       } else {
          value.append(", textLocale=" + this.textPaint.getTextLocale());
       }

       value.append(", typeface=" + this.textPaint.getTypeface());
       if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
          value.append(", variationSettings=" + this.textPaint.getFontVariationSettings());
       }

       value.append(", textDir=" + this.textDirection);
       value.append(", breakStrategy=" + this.breakStrategy);
       value.append(", hyphenationFrequency=" + this.hyphenationFrequency);
       value.append("}");
       return value.toString();
   }
}
