package com.zalvalia.narwelrobots.base;

/**
 * Marker for the models that fetch data for a presenter.
 */
public interface BaseModel {
}
