package app.search.client

import com.renmetix.androidcore.engine.search.json.SearchRequestBody
import com.renmetix.androidcore.engine.search.json.SearchResponse
import f0.h0.a
import f0.h0.o

internal interface SearchService {

    /**
     * The path is relative to the base URL that SearchClient passes per call.
     */
    @o("search.mpl")
    suspend fun search(@a body: SearchRequestBody): SearchResponse
}
