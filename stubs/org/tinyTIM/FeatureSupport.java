// Stand-in for the engine base classes, written for this project: only the members that it uses.
package org.tinyTIM;

public class FeatureSupport {

    public String m_featureName;
    public boolean m_fixedValue;
    public boolean m_defaultValue;
    public String m_propertyName;
    public String m_propertyTrueValue;
    public String m_propertyFalseValue;

    public FeatureSupport(String featureName, boolean fixedValue, boolean defaultValue) {
        m_featureName = featureName;
        m_fixedValue = fixedValue;
        m_defaultValue = defaultValue;
    }
}
