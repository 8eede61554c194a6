package com.microblink.entities.recognizers.templating;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Stand-in for the Microblink BlinkID SDK (see README): one document template. The engine runs the
 * classification groups, asks the classifier, and on a match runs the other groups.
 */
public class TemplatingClass {
    private TemplatingClassifier templatingClassifier;
    private ProcessorGroup[] classificationProcessorGroups = new ProcessorGroup[0];
    private ProcessorGroup[] nonClassificationProcessorGroups = new ProcessorGroup[0];

    public void setTemplatingClassifier(TemplatingClassifier templatingClassifier) {
        this.templatingClassifier = templatingClassifier;
    }

    public TemplatingClassifier getTemplatingClassifier() {
        return templatingClassifier;
    }

    public void setClassificationProcessorGroups(ProcessorGroup... groups) {
        classificationProcessorGroups = groups;
    }

    public void setNonClassificationProcessorGroups(ProcessorGroup... groups) {
        nonClassificationProcessorGroups = groups;
    }

    /** The classification groups, then the others. */
    public List<ProcessorGroup> getProcessorGroups() {
        List<ProcessorGroup> groups = new ArrayList<>(Arrays.asList(classificationProcessorGroups));
        groups.addAll(Arrays.asList(nonClassificationProcessorGroups));
        return groups;
    }
}
