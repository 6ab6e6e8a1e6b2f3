package com.tvstorm.tv.systemframework.system;

/**
 * Stands in for the other vendor's box system service interface (ITVSystem), which no registry
 * serves: the box's properties and description.
 */
public interface ITVSystem {
    /** The box property key, or null. */
    String getProperty(String key);

    /** The box's model name, or null. */
    String getModelName();

    /** What the box tells companion devices. */
    CompanionProperties getCompanionProperties();
}
