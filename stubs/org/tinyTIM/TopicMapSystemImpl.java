// Stand-in for the engine base classes, written for this project: only the members that it uses.
package org.tinyTIM;

import java.util.Properties;

import org.tmapi.core.FeatureNotRecognizedException;
import org.tmapi.core.TopicMapSystem;

public abstract class TopicMapSystemImpl implements TopicMapSystem {

    private Properties properties;
    private FeatureSupport[] features;

    public TopicMapSystemImpl(Properties properties, FeatureSupport[] features) {
        this.properties = properties;
        this.features = features;
    }

    public String getProperty(String propertyName) {
        return properties.getProperty(propertyName);
    }

    public boolean getFeature(String featureName) throws FeatureNotRecognizedException {
        for (int i = 0; i < features.length; i++) {
            if (features[i].m_featureName.equals(featureName)) {
                String value = properties.getProperty(featureName);
                if (features[i].m_fixedValue || value == null)
                    return features[i].m_defaultValue;
                return Boolean.valueOf(value).booleanValue();
            }
        }
        throw new FeatureNotRecognizedException("The feature name '" + featureName + "' is not recognized.");
    }
}
