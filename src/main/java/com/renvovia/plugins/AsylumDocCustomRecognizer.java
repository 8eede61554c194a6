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

/**
 * Builds one DetectorRecognizer for a single document template. A document detector finds the
 * card, and one TemplatingClass is accepted when the document number region parses. Only then are
 * the names and date of birth read and the face and full-document images returned.
 */
public final class AsylumDocCustomRecognizer {
    private DetectorRecognizer mDetectorRecognizer;
    private TemplatingClass mID;
    // Detecting corners (Using document detector)
    private DocumentDetector mDocumentDetector;

    // Template structure
    private ProcessorGroup mFirstNameID, mLastNameID, mDocumentNumberID, mFaceID, mFullDocument, mDobID;

    // Parsers to analyze data by its type
    private RegexParser mFirstNameParser, mLastNameParser, mDocumentNumberParser;
    private DateParser mDateOfBirthParser;
    // Processors to gather result
    private ParserGroupProcessor mFirstNameParserGroup, mLastNameParserGroup, mDocumentNumberGroup, mDobParserGroup;
    private ImageReturnProcessor mFullDocumentImage, mFaceImage;

    /**
     * The order of these calls matters because each step uses objects made by the one before.
     * Parsers feed processors, processors feed processor groups, groups feed the class, and the
     * class is attached to the detector recognizer. Reordering them hands null references to the
     * later steps.
     */
    public AsylumDocCustomRecognizer() {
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
    private void configureParsers() {
        // Regex parser will try to match only the whole string that matches provided regex
        mFirstNameParser = new RegexParser("[A-Z\u0160\u0110\u017D\u010C\u0106 ]+");
        // for better result, restrict the allowed character set
        CustomIDRecognizerUtils.addAllCroatianUppercaseCharsToWhitelist((BlinkOCREngineOptions) mFirstNameParser.getOcrEngineOptions());

        // notice that there is very clever clone method - it can be used to clone any kind of parser
        mLastNameParser = mFirstNameParser.clone();

        // Letters and digits are both allowed, and the whitelist below admits exactly those two
        // sets. If the regex is widened without the whitelist, the new characters are never read.
        // If the whitelist is widened without the regex, the result never matches.
        mDocumentNumberParser = new RegexParser("[A-Z0-9 ]+");
        // for better result, restrict the allowed character set to digits and uppercase letters
        ((BlinkOCREngineOptions) mDocumentNumberParser.getOcrEngineOptions()).addAllDigitsToWhitelist(OcrFont.OCR_FONT_ANY);
        ((BlinkOCREngineOptions) mDocumentNumberParser.getOcrEngineOptions()).addUppercaseCharsToWhitelist(OcrFont.OCR_FONT_ANY);
        ((BlinkOCREngineOptions) mDocumentNumberParser.getOcrEngineOptions()).setMinimumCharHeight(35);

        mDateOfBirthParser = new DateParser();
    }

    private void configureProcessors() {
        mFirstNameParserGroup = new ParserGroupProcessor(mFirstNameParser);
        mLastNameParserGroup = new ParserGroupProcessor(mLastNameParser);
        mDocumentNumberGroup = new ParserGroupProcessor(mDocumentNumberParser);
        mDobParserGroup = new ParserGroupProcessor(mDateOfBirthParser);
        mFullDocumentImage = new ImageReturnProcessor();
        mFaceImage = new ImageReturnProcessor();
    }

    private void configureProcessorGroups() {

        // Rectangles are x, y, width and height as fractions of the dewarped document, where 0 to
        // 1 covers the whole card. For example, the first-name region starts at 58.73% of the
        // width and 22.627% of the height, and spans 18.52% by 1.095%.
        mFirstNameID = new ProcessorGroup(new Rectangle(0.5873f, 0.22627f, 0.1852f,
                0.01095f), new FixedDewarpPolicy(150), mFirstNameParserGroup);
        mLastNameID = new ProcessorGroup(new Rectangle(0.13228f, 0.22627f, 0.2116f,
                0.01095f), new FixedDewarpPolicy(150), mLastNameParserGroup);
        mDocumentNumberID = new ProcessorGroup(new Rectangle(0.169f, 0.343065f, 0.15873f,
                0.0146f), new FixedDewarpPolicy(150), mDocumentNumberGroup);
        // The image regions use a DPI-based dewarp policy at 200, while the text regions use 150:
        // a fixed dewarp policy, and a DPI-based one for the date of birth.
        mFaceID = new ProcessorGroup(new Rectangle(0.7619f, 0.0146f,
                0.164f, 0.1642f), new DPIBasedDewarpPolicy(200), mFaceImage);
        mDobID = new ProcessorGroup(new Rectangle(0.1746f, 0.2956f,
                0.08465f, 0.01095f), new DPIBasedDewarpPolicy(150), mDobParserGroup);
        // This group covers the whole document, from 0,0 to 1,1.
        mFullDocument = new ProcessorGroup(new Rectangle(0f, 0f,
                1f, 1f), new DPIBasedDewarpPolicy(200), mFullDocumentImage);
    }

    private void configureClasses() {
        // classify the document by matching the document number
        mID = new TemplatingClass();
        // The classifier receives the same parser instance that sits in mDocumentNumberID, so
        // classify reads the result produced from that region.
        mID.setTemplatingClassifier(new CustomTemplatingClassifier(mID, mDocumentNumberParser));
        // mDocumentNumberID must stay a classification group, because classify depends on its
        // parser's result.
        mID.setClassificationProcessorGroups(mDocumentNumberID);
        mID.setNonClassificationProcessorGroups(mFirstNameID, mLastNameID, mDobID, mFaceID, mFullDocument);
    }

    private void configureDetectorRecognizer() {
        DocumentSpecification documentSpecification = new DocumentSpecification(0.68978f, 10.78f);
        documentSpecification.setLandscapeScale(1.0, 0.5);
        documentSpecification.setPortraitScale(1.0, 0.5);
        mDocumentDetector = new DocumentDetector(documentSpecification);
        mDetectorRecognizer = new DetectorRecognizer(mDocumentDetector);
        mDetectorRecognizer.setTemplatingClasses(mID);
        mDetectorRecognizer.setAllowFlippedRecognition(false);

    }


    /**
     * we need to implement TemplatingClassifier interface to be able to
     * classify document number
     *
     */
    private static final class CustomTemplatingClassifier implements TemplatingClassifier {

        private TemplatingClass mMyTemplatingClass;
        private RegexParser mDocumentNumberParser;
        private ParserParcelization mParcelizedDocumentNumberParser;


        CustomTemplatingClassifier(@NonNull TemplatingClass templatingClass,
                                   @Nullable RegexParser documentNumberParser
        ) {
            mMyTemplatingClass = templatingClass;
            mDocumentNumberParser = documentNumberParser;
        }

        /**
         * Returns true only when the document number parser's state is Valid, meaning the regex
         * matched text read in its region; any other state rejects the class. An instance built
         * with this class reads its own parser. An unparcelled instance has a null
         * mMyTemplatingClass, so the comparison fails and the parser is looked up in the
         * parcelized copy for the target.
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

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Writes the parser together with its templating class. The Parcel constructor reads back
         * only this parcelization, so the parser and class fields stay null on the receiving side.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // we will just use parcelization class defined for text parsers
            ParserParcelization parserParcelization = new ParserParcelization(mDocumentNumberParser, mMyTemplatingClass);
            parserParcelization.writeToParcel(dest, flags);
        }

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
         * This must read exactly what writeToParcel wrote: one ParserParcelization and nothing
         * more.
         */
        private CustomTemplatingClassifier(Parcel in) {
            // just read parser parcelization
            mParcelizedDocumentNumberParser = ParserParcelization.CREATOR.createFromParcel(in);
        }
    }
}
