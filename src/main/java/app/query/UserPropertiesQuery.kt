package app.query

import io.reactivex.rxjava3.functions.Function
import com.couchbase.lite.DataSource
import com.couchbase.lite.Expression
import com.couchbase.lite.QueryBuilder
import com.couchbase.lite.Result
import com.couchbase.lite.SelectResult

class UserPropertiesQuery(private val repository: HandoffRepository) :
    Function<DataSource, Result> {
    override fun apply(datasource: DataSource): Result {
        // Only documents whose type equals lowercase "user" match. customer_id is compared with
        // getCurrencyCode() and id with getUserId(). selectDistinct folds rows with
        // equal properties_list into one.
        val query = QueryBuilder.selectDistinct(SelectResult.property("properties_list"))
            .from(datasource)
            .where(
                Expression.property("type").equalTo(Expression.string("USER".lowercase()))
                    .and(
                        Expression.property("customer_id").equalTo(
                            Expression.string(repository.handoffPref.getCurrencyCode())
                        )
                    ).and(
                        Expression.property("id").equalTo(
                            Expression.string(repository.handoffPref.getUserId())
                        )
                    )
            )

        // next() gives only the first row. The !! throws a NullPointerException when nothing
        // matches.
        return query.execute().next()!!
    }

}
