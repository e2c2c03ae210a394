package kd.bos.entity;

/**
 * Stand-in of the platform's main entity type: here only its presence is asked for.
 */
public class MainEntityType {
}
