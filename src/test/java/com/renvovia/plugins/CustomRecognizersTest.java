/*
 * Checks the two custom detector recognizers, the old booklet ID and the asylum document, without
 * a camera. The tests act as the engine by putting text straight into a parser and then asking the
 * first templating class's classifier for its decision. They also check that the name and
 * date-of-birth parsers sit in that class's processor groups, and that a classifier that has been
 * written to a Parcel and read back still decides from the parser of whichever class it is handed.
 */
package com.renvovia.plugins;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.parsers.Parser;
import com.microblink.entities.parsers.regex.RegexParser;
import com.microblink.entities.processors.Processor;
import com.microblink.entities.processors.parserGroup.ParserGroupProcessor;
import com.microblink.entities.recognizers.detector.DetectorRecognizer;
import com.microblink.entities.recognizers.templating.ProcessorGroup;
import com.microblink.entities.recognizers.templating.TemplatingClass;
import com.microblink.entities.recognizers.templating.TemplatingClassifier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomRecognizersTest {

    private static TemplatingClass templatingClass(DetectorRecognizer recognizer) {
        // Each test treats the first templating class as the one that the classifier and parsers
        // belong to.
        return recognizer.getTemplatingClasses()[0];
    }

    /** Plays the engine: the text read in the document number region, then the classification. */
    private static boolean classify(DetectorRecognizer recognizer, RegexParser documentNumberParser, String readText) {
        // Setting the read text gives the parser a result just as a scan would. The classifier is
        // expected to decide from that result alone.
        documentNumberParser.setReadText(readText);
        TemplatingClass target = templatingClass(recognizer);
        return target.getTemplatingClassifier().classify(target);
    }

    @Test
    public void documentNumberDecidesTheClass() {
        SAOldIDCardCustomRecognizer booklet = new SAOldIDCardCustomRecognizer();
        // The booklet number accepts a run of digits with a space inside. It rejects letters, and
        // it rejects null, where there is no read text at all.
        assertTrue(classify(booklet.getDetectorRecognizer(), booklet.getDocumentNumberParser(), "8001015009 087"));
        assertFalse(classify(booklet.getDetectorRecognizer(), booklet.getDocumentNumberParser(), "AB1234"));
        assertFalse(classify(booklet.getDetectorRecognizer(), booklet.getDocumentNumberParser(), null));

        AsylumDocCustomRecognizer asylum = new AsylumDocCustomRecognizer();
        // The asylum number accepts upper-case letters and digits followed by more text. It
        // rejects the lower-case form with a hyphen.
        assertTrue(classify(asylum.getDetectorRecognizer(), asylum.getDocumentNumberParser(), "AB1234 X"));
        assertFalse(classify(asylum.getDetectorRecognizer(), asylum.getDocumentNumberParser(), "ab-1234"));
    }

    /** The parsers that the engine runs in the template's regions. */
    private static List<Parser> parsersRead(DetectorRecognizer recognizer) {
        // Gathers parsers only from ParserGroupProcessors in every processor group of the first
        // class. Any other kind of processor is skipped.
        List<Parser> parsers = new ArrayList<>();
        for (ProcessorGroup group : templatingClass(recognizer).getProcessorGroups()) {
            for (Processor processor : group.getProcessors()) {
                if (processor instanceof ParserGroupProcessor) parsers.addAll(Arrays.asList(((ParserGroupProcessor) processor).getParsers()));
            }
        }
        return parsers;
    }

    @Test
    public void namesAndDateOfBirthAreRead() {
        AsylumDocCustomRecognizer asylum = new AsylumDocCustomRecognizer();
        assertTrue(parsersRead(asylum.getDetectorRecognizer()).containsAll(Arrays.asList(
                asylum.getFirstNameParser(), asylum.getLastNameParser(), asylum.getDateOfBirthParser())));

        SAOldIDCardCustomRecognizer booklet = new SAOldIDCardCustomRecognizer();
        for (RegexParser name : new RegexParser[] {asylum.getFirstNameParser(), asylum.getLastNameParser(),
                booklet.getFirstNameParser(), booklet.getLastNameParser()}) {
            // Latin letters with diacritics, in capitals, must give a Valid result from both name
            // parsers of both recognizers.
            name.setReadText("ŠIMIĆ ĐURO ŽANA ČOVIĆ");
            assertEquals(Parser.Result.State.Valid, name.getResult().getResultState());
        }
    }

    @Test
    public void parcelledClassifierFindsTheParserInTheTargetClass() throws Exception {
        TemplatingClassifier original = templatingClass(new SAOldIDCardCustomRecognizer().getDetectorRecognizer()).getTemplatingClassifier();
        Parcel parcel = Parcel.obtain();
        original.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        // The concrete classifier class is only known at run time, so its public static CREATOR is
        // fetched by reflection; setAccessible allows the call even if the class itself is not
        // public.
        Field creatorField = original.getClass().getField("CREATOR");
        creatorField.setAccessible(true);
        TemplatingClassifier parcelled = (TemplatingClassifier) ((Parcelable.Creator<?>) creatorField.get(null)).createFromParcel(parcel);
        // After reading, the position must be at the end of the written data, which shows that
        // writeToParcel and CREATOR handle exactly the same fields.
        assertEquals(parcel.dataSize(), parcel.dataPosition());

        // A separate recognizer is used so that the parcelled classifier has to find the document
        // number parser in the class it is given. It cannot rely on a parser it holds itself.
        SAOldIDCardCustomRecognizer target = new SAOldIDCardCustomRecognizer();
        target.getDocumentNumberParser().setReadText("8001015009087");
        assertTrue(parcelled.classify(templatingClass(target.getDetectorRecognizer())));
        target.getDocumentNumberParser().setReadText("NOT A NUMBER");
        assertFalse(parcelled.classify(templatingClass(target.getDetectorRecognizer())));
    }
}
