/*
 * Builds one DetectorRecognizer for an ID card template whose document number contains only
 * digits. A DocumentDetector finds the card's corners. A single TemplatingClass then reads the
 * number region and accepts the card only when the number parser's result is Valid; after that the
 * first name, last name, face and whole-card regions are handled. The constructor wires the parts
 * in dependency order, and callers read results from the same parser and image processor instances
 * that the getters return. The nested classifier writes its parser to a Parcel, so classification
 * also works on a copy rebuilt from that Parcel.
 */
package com.renvovia.plugins;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.microblink.entities.detectors.quad.document.DocumentDetector;
import com.microblink.entities.detectors.quad.document.DocumentSpecification;
import com.microblink.entities.ocrengine.legacy.BlinkOCREngineOptions;
import com.microblink.entities.parsers.Parser;
import com.microblink.entities.parsers.date.DateParser;
import com.microblink.entities.parsers.regex.RegexParser;
import com.microblink.entities.processors.imageReturn.ImageReturnProcessor;
import com.microblink.entities.processors.parserGroup.ParserGroupProcessor;
import com.microblink.entities.recognizers.detector.DetectorRecognizer;
import com.microblink.entities.recognizers.templating.ProcessorGroup;
import com.microblink.entities.recognizers.templating.TemplatingClass;
import com.microblink.entities.recognizers.templating.TemplatingClassifier;
import com.microblink.entities.recognizers.templating.dewarpPolicies.DPIBasedDewarpPolicy;
import com.microblink.entities.recognizers.templating.dewarpPolicies.FixedDewarpPolicy;
import com.microblink.entities.recognizers.templating.parcelization.ParserParcelization;
import com.microblink.geometry.Rectangle;
import com.microblink.results.ocr.OcrFont;

public final class SAOldIDCardCustomRecognizer {
    private DetectorRecognizer mDetectorRecognizer;
    private TemplatingClass mID;
    // Detecting corners (Using document detector)
    private DocumentDetector mDocumentDetector;

    // Template structure
    private ProcessorGroup mFirstNameID, mLastNameID, mDocumentNumberID, mFaceID, mFullDocument;

    // Parsers to analyze data by its type
    private RegexParser mFirstNameParser, mLastNameParser, mDocumentNumberParser;
    private DateParser mDateOfBirthParser;
    // Processors to gather result
    private ParserGroupProcessor mFirstNameParserGroup, mLastNameParserGroup, mDocumentNumberGroup;
    private ImageReturnProcessor mFullDocumentImage, mFaceImage;

    /**
     * Order matters: processors wrap the parsers, processor groups wrap the processors, the class
     * needs the groups and the number parser, and the recognizer needs the class. Running any step
     * early would pass a null to the next one.
     */
    public SAOldIDCardCustomRecognizer() {
        configureParsers();
        configureProcessors();
        configureProcessorGroups();
        configureClasses();
        configureDetectorRecognizer();

    }

    public DetectorRecognizer getDetectorRecognizer() {
        return mDetectorRecognizer;
    }

    public RegexParser getFirstNameParser() {
        return mFirstNameParser;
    }

    public RegexParser getLastNameParser() {
        return mLastNameParser;
    }
    public DateParser getDateOfBirthParser() {
        return mDateOfBirthParser;
    }
    public RegexParser getDocumentNumberParser() {
        return mDocumentNumberParser;
    }
    public ImageReturnProcessor getFullDocumentImage() {
        return mFullDocumentImage;
    }
    public ImageReturnProcessor getFaceImage() {
        return mFaceImage;
    }
    /**
     * Both name regexes accept uppercase A-Z, five Croatian letters and spaces. The utility
     * whitelist also admits digits, which the regex then rejects, so a name read with a digit in
     * it gives no valid match.
     */
    private void configureParsers() {
        // Regex parser will try to match only the whole string that matches provided regex
        mFirstNameParser = new RegexParser("[A-Z\u0160\u0110\u017D\u010C\u0106 ]+");
        // for better result, restrict the allowed character set
        CustomIDRecognizerUtils.addAllCroatianUppercaseCharsToWhitelist((BlinkOCREngineOptions) mFirstNameParser.getOcrEngineOptions());
        // notice that there is very clever clone method - it can be used to clone any kind of parser
        mLastNameParser = mFirstNameParser.clone();
        // Only digits and spaces match, so a number region read with any letter in it fails
        // classification and the card is not accepted.
        mDocumentNumberParser = new RegexParser("[0-9 ]+");
        // for better result, restrict the allowed character set to digits
        ((BlinkOCREngineOptions) mDocumentNumberParser.getOcrEngineOptions()).addAllDigitsToWhitelist(OcrFont.OCR_FONT_ANY);
        ((BlinkOCREngineOptions) mDocumentNumberParser.getOcrEngineOptions()).setMinimumCharHeight(35);
        mDateOfBirthParser = new DateParser();
    }

    private void configureProcessors() {
        mFirstNameParserGroup = new ParserGroupProcessor(mFirstNameParser);
        mLastNameParserGroup = new ParserGroupProcessor(mLastNameParser);
        mDocumentNumberGroup = new ParserGroupProcessor(mDocumentNumberParser);
        mFullDocumentImage = new ImageReturnProcessor();
        mFaceImage = new ImageReturnProcessor();
    }

    /**
     * Rectangles give x, y, width and height as fractions of the dewarped card. Example: the face
     * region spans x 0.0989 to 0.4843 and y 0.6546 to 0.97256, the lower left of the card. Last
     * name (y 0.264) sits above first name (y 0.39375) in the same column and at the same width.
     */
    private void configureProcessorGroups() {
        mFirstNameID = new ProcessorGroup(new Rectangle(0.10416f, 0.39375f, 0.729f,
                0.0609f), new FixedDewarpPolicy(150), mFirstNameParserGroup);
        mLastNameID = new ProcessorGroup(new Rectangle(0.10416f, 0.264f, 0.729f,
                0.0609f), new FixedDewarpPolicy(150), mLastNameParserGroup);
        mDocumentNumberID = new ProcessorGroup(new Rectangle(0.3958f, 0.059f, 0.5625f,
                0.0609f), new FixedDewarpPolicy(150), mDocumentNumberGroup);
        mFaceID = new ProcessorGroup(new Rectangle(0.0989f, 0.6546f,
                0.3854f, 0.31796f), new DPIBasedDewarpPolicy(200), mFaceImage);
        mFullDocument = new ProcessorGroup(new Rectangle(0f, 0f,
                1f, 1f), new DPIBasedDewarpPolicy(200), mFullDocumentImage);
    }

    /**
     * Only mDocumentNumberID is a classification group; the other four groups are processed only
     * after the classifier accepts the card.
     */
    private void configureClasses() {
        // classify the old ID card by matching the document number
        mID = new TemplatingClass();
        mID.setTemplatingClassifier(new CustomTemplatingClassifier(mID, mDocumentNumberParser));
        mID.setClassificationProcessorGroups(mDocumentNumberID);
        mID.setNonClassificationProcessorGroups(mFirstNameID, mLastNameID, mFaceID, mFullDocument);
    }

    /**
     * Flipped recognition is allowed here, so the card can also be matched when it is presented
     * upside down.
     */
    private void configureDetectorRecognizer() {
        DocumentSpecification documentSpecification = new DocumentSpecification(0.68f, 3.17f);
        documentSpecification.setLandscapeScale(1.0, 0.6f);
        documentSpecification.setPortraitScale(1.0, 0.4f);
        mDocumentDetector = new DocumentDetector(documentSpecification);
        mDetectorRecognizer = new DetectorRecognizer(mDocumentDetector);
        mDetectorRecognizer.setTemplatingClasses(mID);
        mDetectorRecognizer.setAllowFlippedRecognition(true);

    }


    /**
     * we need to implement TemplatingClassifier interface to be able to
     * classify document number
     *
     */
    private static final class CustomTemplatingClassifier implements TemplatingClassifier {

        /**
         * Only the public constructor sets these two fields. An instance rebuilt from a Parcel has
         * both null and uses mParcelizedDocumentNumberParser instead.
         */
        private TemplatingClass mMyTemplatingClass;
        private RegexParser mDocumentNumberParser;
        private ParserParcelization mParcelizedDocumentNumberParser;


        /**
         * classify reads this parser's result, so it has to be the same instance placed in the
         * class's classification group.
         */
        CustomTemplatingClassifier(@NonNull TemplatingClass templatingClass,
                                   @Nullable RegexParser documentNumberParser
        ) {
            mMyTemplatingClass = templatingClass;
            mDocumentNumberParser = documentNumberParser;
        }

        /**
         * On the live instance the target is the class it was built with, so the held parser is
         * read directly. A copy rebuilt from a Parcel has a null class, so the comparison fails
         * and the parser is looked up inside the target through the parcelization, then cast to
         * RegexParser.
         */
        @Override
        public boolean classify(@NonNull TemplatingClass classificationTarget) {
            // if target is this class, we will use document number parser
            // else will go ask previous classes whether they were classifying for document number
            final RegexParser parser = mMyTemplatingClass == classificationTarget ? mDocumentNumberParser : (RegexParser) mParcelizedDocumentNumberParser.getParser(classificationTarget);
            Parser.Result parserResult = parser.getResult();
            // If parser found string matching the regex, it means template has been correctly classified
            return parserResult.getResultState() == Parser.Result.State.Valid;
        }

        /**
         * No file descriptors are written, so no special content flags are reported.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The parser is written together with its class, so the reading side can find the matching
         * parser inside a target class without this object's references.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // we will just use parcelization class defined for text parsers
            ParserParcelization parserParcelization = new ParserParcelization(mDocumentNumberParser, mMyTemplatingClass);
            parserParcelization.writeToParcel(dest, flags);
        }

        /**
         * Android needs this public static CREATOR to rebuild the classifier from a Parcel;
         * newArray returns an array of nulls.
         */
        public static final Parcelable.Creator<CustomTemplatingClassifier> CREATOR = new Parcelable.Creator<CustomTemplatingClassifier>() {
            @Override
            public CustomTemplatingClassifier createFromParcel(Parcel in) {
                return new CustomTemplatingClassifier(in);
            }

            @Override
            public CustomTemplatingClassifier[] newArray(int size) {
                return new CustomTemplatingClassifier[size];
            }
        };

        /**
         * Reads exactly what writeToParcel wrote, a single ParserParcelization, so the two methods
         * must stay in step.
         */
        private CustomTemplatingClassifier(Parcel in) {
            // just read parser parcelization
            mParcelizedDocumentNumberParser = ParserParcelization.CREATOR.createFromParcel(in);
        }
    }
}
