package com.microblink.entities.recognizers.templating.parcelization;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.entities.parsers.Parser;
import com.microblink.entities.processors.Processor;
import com.microblink.entities.processors.parserGroup.ParserGroupProcessor;
import com.microblink.entities.recognizers.templating.ProcessorGroup;
import com.microblink.entities.recognizers.templating.TemplatingClass;

import java.util.List;

/**
 * Stand-in for the Microblink BlinkID SDK (see README): parcels where a parser sits in its
 * templating class (group, processor and parser positions), so that a parcelled classifier finds
 * the parser at the same place in the class it is given.
 */
public class ParserParcelization implements Parcelable {
    private int groupIndex = -1;
    private int processorIndex = -1;
    private int parserIndex = -1;

    public ParserParcelization(Parser parser, TemplatingClass templatingClass) {
        List<ProcessorGroup> groups = templatingClass.getProcessorGroups();
        for (int g = 0; g < groups.size(); g++) {
            Processor[] processors = groups.get(g).getProcessors();
            for (int p = 0; p < processors.length; p++) {
                if (processors[p] instanceof ParserGroupProcessor) {
                    Parser[] parsers = ((ParserGroupProcessor) processors[p]).getParsers();
                    for (int i = 0; i < parsers.length; i++) {
                        if (parsers[i] == parser) {
                            groupIndex = g;
                            processorIndex = p;
                            parserIndex = i;
                        }
                    }
                }
            }
        }
    }

    private ParserParcelization(Parcel in) {
        groupIndex = in.readInt();
        processorIndex = in.readInt();
        parserIndex = in.readInt();
    }

    /** The parser at this parcelization's place in the given class. */
    public Parser getParser(TemplatingClass templatingClass) {
        ProcessorGroup group = templatingClass.getProcessorGroups().get(groupIndex);
        return ((ParserGroupProcessor) group.getProcessors()[processorIndex]).getParsers()[parserIndex];
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(groupIndex);
        dest.writeInt(processorIndex);
        dest.writeInt(parserIndex);
    }

    public static final Creator<ParserParcelization> CREATOR = new Creator<ParserParcelization>() {
        @Override
        public ParserParcelization createFromParcel(Parcel in) {
            return new ParserParcelization(in);
        }

        @Override
        public ParserParcelization[] newArray(int size) {
            return new ParserParcelization[size];
        }
    };
}
