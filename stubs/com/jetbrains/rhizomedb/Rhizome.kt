// Stand-in: host entity database, one in-memory set.
package com.jetbrains.rhizomedb

import kotlin.reflect.KClass

private val db = LinkedHashSet<Entity>()
private var lastId = 0

abstract class Entity {
  val id = ++lastId
}

fun Entity.exists() = this in db

fun <T : Entity> entities(c: KClass<T>): List<T> = db.filterIsInstance(c.java)

fun entity(id: Int): Entity? = db.find { it.id == id }

open class ChangeScope {
  fun <T : Entity> new(c: KClass<T>, init: T.() -> Unit): T =
    c.java.getDeclaredConstructor().newInstance().apply(init).also { db += it }

  fun Entity.delete() {
    db -= this
  }
}
