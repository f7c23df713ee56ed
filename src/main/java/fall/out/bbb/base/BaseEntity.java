/*
 * Common serializable supertype for the entity classes, so every subclass can be written with Java
 * serialization.
 */
package fall.out.bbb.base;

import java.io.Serializable;

/**
 * 所有实体的基类，可序列化（房间通过 Intent 传递）
 */
public class BaseEntity implements Serializable {
    private static final long serialVersionUID = 1L;
}
