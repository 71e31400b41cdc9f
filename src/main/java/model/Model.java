package model;

/**
 * An entity that a model request loads.
 */
public interface Model {
}
