/*
 * Dagger bindings for contracts: a Retrofit-built ContractService, and ContractRepositoryImp bound
 * to ContractRepository. Neither is scoped, so each injection gets a new instance.
 */
package nl.jalrivio.hockeyapp.data.feature.contract

import dagger.Module
import dagger.Provides
import nl.jalrivio.hockeyapp.data.feature.contract.datasource.network.ContractService
import nl.jalrivio.hockeyapp.domain.feature.contract.ContractRepository
import retrofit2.Retrofit

@Module
class ContractModule {
    @Provides
    fun provideContractService(retrofit: Retrofit): ContractService = retrofit.create(ContractService::class.java)

    @Provides
    fun provideContractRepository(repository: ContractRepositoryImp): ContractRepository = repository
}
