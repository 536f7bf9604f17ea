/*
 * Supplies TopicMapSystemFactory's property and feature handling from a fixed table of
 * FeatureSupport entries and one Properties object. getFeature, setFeature and hasFeature each
 * find an entry by exact name through getFeatureSupport. A fixed entry always answers with its
 * default. A non-fixed one is stored in and read back from m_props, under its own property name
 * when it has one and otherwise under the feature name.
 */
package org.ixlelin.core;

import java.util.Properties;

import org.tinyTIM.FeatureSupport;
import org.tmapi.core.FeatureNotRecognizedException;
import org.tmapi.core.FeatureNotSupportedException;
import org.tmapi.core.TopicMapSystemFactory;

public abstract class abstractTopicMapSystemFactory extends TopicMapSystemFactory {

	protected Properties m_props = new Properties();

	/**
	 * Six recognized features; any other name makes getFeature and setFeature throw
	 * FeatureNotRecognizedException and hasFeature return false.
	 */
	protected FeatureSupport[] m_features = { new FeatureSupport(
			"http://tmapi.org/features/notation/URI", true, true),
			new FeatureSupport("http://tmapi.org/features/model/xtm1.0",
					false, true),
			new FeatureSupport("http://tmapi.org/features/model/xtm1.1",
					false, false),
			new FeatureSupport("http://tmapi.org/features/automerge", false,
					false),
			new FeatureSupport("http://tmapi.org/features/merge/byTopicName",
					false, true),
			new FeatureSupport("http://tmapi.org/features/readOnly", true, false) };

	public String getProperty(String property_name) {
		return m_props.getProperty(property_name);
	}

	public void setProperty(String property_name, String value) {
		m_props.put(property_name, value);
	}

	public boolean getFeature(String feature_name)
			throws FeatureNotRecognizedException {

		FeatureSupport featureSupport = getFeatureSupport(feature_name);

		/*
		 * The value of this feature is not fixed.
		 */
		if (!featureSupport.m_fixedValue) {

			if (featureSupport.m_propertyName != null) {

				String value = m_props.getProperty(featureSupport.m_propertyName);

				if (value != null) {

					if (value.equals(featureSupport.m_propertyTrueValue)) {
						return true;
					} else if (value.equals(featureSupport.m_propertyFalseValue)) {
						return false;
					} else {
						// A stored value that matches neither the true nor the false value is read
						// with Boolean.valueOf, so "TRUE" gives true but "yes" or "1" gives false.
						return Boolean.valueOf(value).booleanValue();
					}

				}

			} else {

				if (m_props.getProperty(featureSupport.m_featureName) != null) {
					return Boolean.valueOf(
							m_props.getProperty(featureSupport.m_featureName))
							.booleanValue();
				}

			}

		}

		// Reached for fixed features and whenever no property is stored yet, for example before
		// any setFeature call.
		return featureSupport.m_defaultValue;
	}

	public boolean hasFeature(String feature_name) {
		try {
			getFeatureSupport(feature_name);
		} catch (FeatureNotRecognizedException e) {
			return false;
		}

		/*
		 * The feature is recognized.
		 */
		return true;
	}

	public void setFeature(String feature_name, boolean enable)
			throws FeatureNotSupportedException, FeatureNotRecognizedException {
		FeatureSupport featureSupport = getFeatureSupport(feature_name);

		/*
		 * Check if the feature has a fixed value.
		 */
		if (featureSupport.m_fixedValue) {

			// Setting a fixed feature to its own default is accepted silently and stores nothing.
			if (featureSupport.m_defaultValue != enable) {
				throw new FeatureNotSupportedException(
						"The feature "
								+ feature_name
								+ " has a fixed value of "
								+ featureSupport.m_defaultValue
								+ " which cannot be altered.");
			}

		} else {

			if (featureSupport.m_propertyName != null) {

				if (enable) {

					m_props
							.setProperty(
									featureSupport.m_propertyName,
									featureSupport.m_propertyTrueValue == null ? "true"
											: featureSupport.m_propertyTrueValue);

				} else {

					m_props
							.setProperty(
									featureSupport.m_propertyName,
									featureSupport.m_propertyFalseValue == null ? "false"
											: featureSupport.m_propertyFalseValue);

				}

			} else {
				// Stores "true" or "false" under the feature name itself, which getFeature's else
				// branch reads back.
				m_props.setProperty(feature_name, String.valueOf(enable));
			}

		}

	}

	private FeatureSupport getFeatureSupport(String feature_name)
			throws FeatureNotRecognizedException {

		// Linear search where the first exact match wins; a null name matches nothing and ends in
		// FeatureNotRecognizedException.
		for (int i = 0; i < m_features.length; i++) {

			if (m_features[i].m_featureName.equals(feature_name)) {
				return m_features[i];
			}

		}

		throw new FeatureNotRecognizedException(
				"The feature name '" + feature_name + "' is not recognized.");

	}

	public void setProperties(Properties props) {
		// Replaces the whole store with the given object instead of copying into it, so earlier
		// properties and feature settings are dropped.
		this.m_props = props;
	}
}
