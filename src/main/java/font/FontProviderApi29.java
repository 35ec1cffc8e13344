/*
 * Builds platform Typeface objects from font resources, from content-provider font files or from a
 * single resource font, using the Font and FontFamily builders. The two multi-font paths share one
 * pattern: each readable font is added to a FontFamily.Builder and unreadable ones are skipped.
 * The finished family then goes to findClosestFont, whose styleDistance score picks the member
 * whose style becomes the typeface style. A build failure ends in a null result rather than an
 * exception, while the stream and best-entry overrides throw unconditionally.
 */
package font;

import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.graphics.fonts.Font;
import android.graphics.fonts.FontFamily;
import android.graphics.fonts.FontStyle;
import android.os.ParcelFileDescriptor;

import java.io.IOException;
import java.io.InputStream;

import support.compat.TypefaceCompatBase;
import fontprovider.FileEntry;
import fontresources.FontEntry;
import fontresources.FontInfo;

/**
 * Class for provide fonts.
 */
public final class FontProviderApi29 extends TypefaceCompatBase {
    /**
     * Turns the BOLD and ITALIC bits into a target of weight 700 or 400 and an italic or upright
     * slant, then scans every font for the lowest styleDistance. On a tie the earlier font wins,
     * because only a strictly lower score replaces it. The family must hold at least one font,
     * since index 0 is read first.
     */
    public static Font findClosestFont(FontFamily family, int style) {
        int targetWeight = (style & Typeface.BOLD) != 0 ? 700 : 400;
        boolean targetItalic = (style & Typeface.ITALIC) != 0;
        FontStyle targetStyle = new FontStyle(targetWeight, targetItalic ?
                FontStyle.FONT_SLANT_ITALIC : FontStyle.FONT_SLANT_UPRIGHT);
        Font bestFont = family.getFont(0);
        int bestScore = styleDistance(targetStyle, bestFont.getStyle());
        for (int i = 1; i < family.getSize(); ++i) {
            Font candidate = family.getFont(i);
            int score = styleDistance(targetStyle, candidate.getStyle());
            if (score < bestScore) {
                bestFont = candidate;
                bestScore = score;
            }
        }
        return bestFont;
    }

    /**
     * Each 100 units of weight difference cost 1, truncated by integer division, and a slant
     * mismatch costs 2. For a bold italic target (700, italic), a 400 upright font scores 3 + 2 =
     * 5 and a 700 upright font scores 0 + 2 = 2, so the latter wins.
     */
    public static int styleDistance(FontStyle a, FontStyle b) {
        return Math.abs(a.getWeight() - b.getWeight()) / 100
                + (a.getSlant() == b.getSlant() ? 0 : 2);
    }


    @Override
    public final Typeface createTypefaceFromFontInfo(
            Context context,
            FontEntry fontEntry,
            Resources resources,
            int style) {
        try {
            // Stays null until the first font builds, because FontFamily.Builder must be
            // constructed with a font; the null check after the loop detects that no font was
            // readable.
            FontFamily.Builder familyBuilder = null;
            for (FontInfo font: fontEntry.fonts) {
                // Catching per font keeps one unreadable resource from discarding the rest of the
                // family.
                try {
                    Font builtFont =
                            new Font.Builder(resources, font.resourceId)
                                    .setWeight(font.weight)
                                    .setSlant(
                                            font.italic ? FontStyle.FONT_SLANT_ITALIC
                                                    : FontStyle.FONT_SLANT_UPRIGHT)
                                    .setTtcIndex(font.ttcIndex)
                                    .setFontVariationSettings(font.variationSettings)
                                    .build();
                    if (familyBuilder == null) {
                        familyBuilder = new FontFamily.Builder(builtFont);
                    } else {
                        familyBuilder.addFont(builtFont);
                    }
                } catch (IOException e) {
                    // This font file could not be read. Skip it.
                }
            }
            if (familyBuilder == null) {
                // None of the font files could be read. Return null.
                return null;
            }
            FontFamily family = familyBuilder.build();
            // The style set is the closest real member's style, not the raw requested weight and
            // slant.
            return new Typeface.CustomFallbackBuilder(family)
                    .setStyle(findClosestFont(family, style).getStyle())
                    .build();
        } catch (Exception e) {
            // If the given font family fails to be built, Exception will be thrown.
        }
        return null;
    }

    @Override
    public final Typeface createTypefaceFromFonts(Context context, FileEntry[] files,
            int style) {
        ContentResolver resolver = context.getContentResolver();
        try {
            FontFamily.Builder familyBuilder = null;
            for (FileEntry file: files) {
                // Try-with-resources closes the descriptor once this iteration ends, whether or
                // not the font built.
                try (ParcelFileDescriptor pfd = resolver.openFileDescriptor(file.uri, "r",
                        null)) {
                    // A provider may return no descriptor; such an entry is skipped like an
                    // unreadable file.
                    if (pfd == null) {
                        continue;
                    }
                    Font font = new Font.Builder(pfd)
                            .setWeight(file.weight)
                            .setSlant(
                                    file.italic ? FontStyle.FONT_SLANT_ITALIC
                                            : FontStyle.FONT_SLANT_UPRIGHT)
                            .setTtcIndex(file.ttcIndex)
                            .build();
                    if (familyBuilder == null) {
                        familyBuilder = new FontFamily.Builder(font);
                    } else {
                        familyBuilder.addFont(font);
                    }
                } catch (IOException e) {
                    // This font file could not be read. Skip it.
                }
            }
            if (familyBuilder == null) {
                // None of the font files could be read. Return null.
                return null;
            }
            FontFamily family = familyBuilder.build();
            return new Typeface.CustomFallbackBuilder(family)
                    .setStyle(findClosestFont(family, style).getStyle())
                    .build();
        } catch (Exception e) {
            // If the given font family fails to be built, Exception will be thrown.
            return null;
        }
    }

    @Override
    public final Typeface createFromInputStream(Context context, InputStream is) {
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }

    @Override
    public final Typeface createFromResourcesFontFile(Context context, Resources resources,
            int inputId, String path, int style) {
        try {
            // The typeface style is taken from the font itself instead of from the style argument.
            Font font = new Font.Builder(resources, inputId).build();
            FontFamily family = new FontFamily.Builder(font).build();
            return new Typeface.CustomFallbackBuilder(family).setStyle(font.getStyle()).build();
        } catch (Exception e) {
            // If the given font family fails to be built, Exception will be thrown.
            return null;
        }
    }

    @Override
    public final FileEntry findBestFont(int style, FileEntry[] entries) {
        throw new RuntimeException("Do not use this function in API 29 or later.");
    }
}
