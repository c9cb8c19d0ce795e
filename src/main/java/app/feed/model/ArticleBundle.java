/*
 * Holds an article together with its sources and tag entities in mutable fields that start unset
 * and are filled through the setters. Each getter throws an UninitializedPropertyAccessException
 * naming the field while it is still null. getTags and getSource build on those getters, so
 * getTags needs the tag entities and getSource needs the sources to be set first.
 */
package app.feed.model;

import app.article2.Article2;
import app.article2.Source;
import app.article2.Tag;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;
import kotlin.collections.CollectionsKt;

/**
 * A model holding an {@link Article2} with its sources and {@link Tag}s.
 */
public class ArticleBundle {

 public List<Source> sources;

 public List<Tag> tagEntities;

 public Article2 article;

 public ArticleBundle() {
 }

 /**
  * The values of the tag entities.
  */
 public final List<String> getTags() {
  Iterable<Tag> tagEntities = getTagEntities();

  // collectionSizeOrDefault sizes the list to the collection's size, falling back to 10 for an
  // iterable that is not a collection.
  ArrayList<String> tags = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(tagEntities, 10));

  for (Tag tag : tagEntities) {
   tags.add(tag.tag);
  }

  return tags;
 }

 /**
  * {@link Article2}.
  */
 public final Article2 getArticle() {

  Article2 article = this.article;

  if (article != null) {
   return article;
  }
  Intrinsics.throwUninitializedPropertyAccessException("article");

  throw null;

 }

 /**
  * The source of the article.
  */
 public final Source getSource() {

  // Takes the first element, so an empty sources list makes this throw NoSuchElementException.
  return CollectionsKt.first(getSources());

 }

 /**
  * Sources related to the article.
  */
 public final List<Source> getSources() {

  List<Source> list = this.sources;

  if (list != null) {

   return list;

  }
  Intrinsics.throwUninitializedPropertyAccessException("sources");

  throw null;
 }

 /**
  * List of {@link Tag} entity.
  */
 public final List<Tag> getTagEntities() {

  List<Tag> list = this.tagEntities;

  if (list != null) {
   return list;
  }
  Intrinsics.throwUninitializedPropertyAccessException("tagEntities");

  throw null;
 }

 public final void setArticle(Article2 article2) {

  Intrinsics.checkNotNullParameter(article2, "<set-?>");
  this.article = article2;

 }

 public final void setSources(List<Source> list) {

  Intrinsics.checkNotNullParameter(list, "<set-?>");
  this.sources = list;

 }

 public final void setTagEntities(List<Tag> list) {

  Intrinsics.checkNotNullParameter(list, "<set-?>");
  this.tagEntities = list;

 }
}
