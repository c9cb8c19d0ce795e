package app.article.dao;

import app.article2.Source;
import app.feed.entity.channel.ChannelSource;

import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

public interface RecordDao {

  Object deleteRecords(List<Source> list, Continuation<? super Unit> continuation);
  
  Object getAllRecords(Continuation<? super List<Source>> continuation);
  
  /**
   * Gives a single ChannelSource, while most other queries here give lists of Source.
   */
  Object getRecord(long recordId, Continuation<? super ChannelSource> continuation);
  
  /**
   * Returns ChannelSource rows rather than Source, unlike the other list queries in this
   * interface.
   */
  Object getRecordDetails(long recordId, String type, Continuation<? super List<ChannelSource>> continuation);
  
  Object getRecordsByKeys(long id, String type, String key, Continuation<? super List<Source>> continuation);
  
  Object getRecordsByName(String name, Continuation<? super List<Source>> continuation);
  
  Object getRecordsByParent(long parentId, String type, Continuation<? super List<Source>> continuation);
  
    Object insertRecords(List<Source> list, Continuation<? super Unit> continuation);
  
    Object updateRecords(List<Source> list, Continuation<? super Unit> continuation);
}
